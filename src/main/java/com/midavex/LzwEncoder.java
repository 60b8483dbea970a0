/*
 * Compresses one indexed-colour image with GIF-style LZW. start writes the initial code size, then
 * encode reads width × height pixel bytes through nextPixel, looks strings up in an
 * open-addressing hash table, and emits codes through writeCode, whose width grows from
 * initCodeSize + 1 bits up to 12. writeCode packs codes least-significant bit first, writeByte
 * gathers the bytes into length-prefixed packets, and start ends with a zero byte. The pixel
 * position, bit buffer and packet buffer are shared state across these calls.
 */
package com.midavex;

import java.io.IOException;
import java.io.OutputStream;

class LzwEncoder {

    /**
     * Width ceiling; at 12 bits maxCode becomes 4096, so the width grows no further.
     */
    int maxBits = 12;
    int maxTableSize = 4096;

    private byte[] pixels;

    private int remaining;

    private int pixelPos;
    private int initCodeSize;

    int clearCode;
    int eofCode;
    int initBits;
    int nBits;
    int maxCode;

    /**
     * Keys are (pixel << 12) + prefix code and hashCodes holds the code assigned to that string;
     * -1 marks an empty slot.
     */
    int[] hashKeys = new int[5003];
    int[] hashCodes = new int[5003];
    int hashSize = 5003;

    int freeEntry = 0;

    boolean clearFlag = false;

    int bitBuffer = 0;

    int bitCount = 0;
    /**
     * bitMasks[n] keeps the low n bits.
     */
    int[] bitMasks = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535};
    byte[] packetBuf;

    int packetCount;
    private int width;
    private int height;

    LzwEncoder(int width, int height, byte[] pixels, int colorDepth) {
        this.packetBuf = new byte[256];
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        // The code size is at least 2, even for a 1-bit image.
        this.initCodeSize = Math.max(2, colorDepth);
    }

    private int nextPixel() {
        // -1 marks the end of the width × height pixels that start allowed.
        if (this.remaining == 0) {
            return -1;
        }
        this.remaining--;
        byte[] data = this.pixels;
        int pos = this.pixelPos;
        this.pixelPos = pos + 1;
        // & 255 turns the signed byte into 0..255.
        return data[pos] & 255;
    }

    void writeCode(int code, OutputStream outs) throws IOException {
        // Drops any stale bits above bitCount before the new code is placed above the pending
        // ones.
        this.bitBuffer &= this.bitMasks[this.bitCount];
        if (this.bitCount > 0) {
            this.bitBuffer |= code << this.bitCount;
        } else {
            this.bitBuffer = code;
        }
        this.bitCount += this.nBits;
        while (this.bitCount >= 8) {
            writeByte((byte) (this.bitBuffer & 255), outs);
            this.bitBuffer >>= 8;
            this.bitCount -= 8;
        }
        // The width changes only after the current code is written: at 9 bits, once freeEntry
        // reaches 512 one more 9-bit code goes out, and the codes after it are 10 bits.
        if (this.freeEntry > this.maxCode || this.clearFlag) {
            if (this.clearFlag) {
                this.nBits = this.initBits;
                this.maxCode = maxCodeFor(this.nBits);
                this.clearFlag = false;
            } else {
                this.nBits++;
                if (this.nBits == this.maxBits) {
                    this.maxCode = this.maxTableSize;
                } else {
                    this.maxCode = maxCodeFor(this.nBits);
                }
            }
        }
        // The end code also flushes the partial last byte and the open packet.
        if (code == this.eofCode) {
            while (this.bitCount > 0) {
                writeByte((byte) (this.bitBuffer & 255), outs);
                this.bitBuffer >>= 8;
                this.bitCount -= 8;
            }
            flushPacket(outs);
        }
    }

    void flushPacket(OutputStream outs) throws IOException {
        if (this.packetCount > 0) {
            outs.write(this.packetCount);
            outs.write(this.packetBuf, 0, this.packetCount);
            this.packetCount = 0;
        }
    }

    void writeByte(byte value, OutputStream outs) throws IOException {
        byte[] buffer = this.packetBuf;
        int index = this.packetCount;
        this.packetCount = index + 1;
        buffer[index] = value;
        // Flushing at 254 bytes keeps the count within the single length byte flushPacket writes.
        if (this.packetCount >= 254) {
            flushPacket(outs);
        }
    }

    void clearHashKeys(int size) {
        for (int i = 0; i < size; i++) {
            this.hashKeys[i] = -1;
        }
    }

    void encode(int bits, OutputStream outs) throws IOException {
        this.initBits = bits;
        int hshift = 0;
        this.clearFlag = false;
        this.nBits = bits;
        this.maxCode = maxCodeFor(bits);
        // colorDepth 8: start passes bits 9, giving clearCode 256, eofCode 257, first free code
        // 258 and maxCode 511.
        this.clearCode = 1 << (bits - 1);
        this.eofCode = this.clearCode + 1;
        this.freeEntry = this.clearCode + 2;
        this.packetCount = 0;
        int ent = nextPixel();
        // Doubling 5003 until it reaches 65536 takes 4 steps, so hshift2 is 4 and index = (c << 4)
        // ^ ent, with c ≤ 255 and ent ≤ 4095, stays below 4096, inside the 5003-slot table.
        for (int fcode = this.hashSize; fcode < 65536; fcode *= 2) {
            hshift++;
        }
        int hshift2 = 8 - hshift;
        int hsize_reg = this.hashSize;
        clearHashKeys(hsize_reg);
        writeCode(this.clearCode, outs);
        outer:
        while (true) {
            int c = nextPixel();
            if (c == -1) {
                writeCode(ent, outs);
                writeCode(this.eofCode, outs);
                return;
            }
            int key = (c << this.maxBits) + ent;
            int index = (c << hshift2) ^ ent;
            if (this.hashKeys[index] == key) {
                ent = this.hashCodes[index];
                continue;
            }
            if (this.hashKeys[index] >= 0) {
                // Probe step is hsize - index, walking backwards with wrap-around; at index 0 that
                // would equal the table size, so the step is 1.
                int disp = hsize_reg - index;
                if (index == 0) {
                    disp = 1;
                }
                // secondary probing until a match or an empty slot
                do {
                    index -= disp;
                    if (index < 0) {
                        index += hsize_reg;
                    }
                    if (this.hashKeys[index] == key) {
                        ent = this.hashCodes[index];
                        continue outer;
                    }
                } while (this.hashKeys[index] >= 0);
            }
            // No entry for ent+c: ent goes out, ent+c gets the next free code (or the table
            // starts over when it is full), and c begins the next string.
            writeCode(ent, outs);
            if (this.freeEntry < this.maxTableSize) {
                int entry = this.freeEntry;
                this.freeEntry = entry + 1;
                this.hashCodes[index] = entry;
                this.hashKeys[index] = key;
            } else {
                // Table full at 4096 codes: keys are wiped and a clear code is sent so decoding
                // restarts from the same state.
                resetTable(outs);
            }
            ent = c;
        }
    }

    void start(OutputStream os) throws IOException {
        // The code-size byte comes first, then the packets, then a zero-length block ending the
        // image data.
        os.write(this.initCodeSize);
        this.remaining = this.width * this.height;
        this.pixelPos = 0;
        encode(this.initCodeSize + 1, os);
        os.write(0);
    }

    void resetTable(OutputStream outs) throws IOException {
        clearHashKeys(this.hashSize);
        // The clear code goes out at the current width; writeCode then sees clearFlag and drops
        // back to initBits.
        this.freeEntry = this.clearCode + 2;
        this.clearFlag = true;
        writeCode(this.clearCode, outs);
    }

    final int maxCodeFor(int bits) {
        return (1 << bits) - 1;
    }
}
