/*
 * On its own thread, posts message 69910 to the handler passed to start2 about once a second,
 * skipping the post while paused; stop clears running and interrupts the sleep so the loop ends.
 */
package com.teldebex.game;

import android.os.Handler;

public class Heartbeat implements Runnable {
	/** 哨兵变量，用于控制线程是否终止 */
	public volatile boolean running = true;
	/** 标记是否挂起线程 */
	public volatile boolean paused = false;
	/** 线程句柄 */
	private Thread thread;
	/** 主线程消息句柄 */
	private Handler handler;

	public void stop() {
		running = false;
		if (thread != null && thread.isAlive())
			thread.interrupt();
	}

	public void start2(Handler h) {
		handler = h;
		thread = new Thread(this);
		thread.start();
	}

	public void run() {
		while (running) {
			try {
				// 间隔1秒再检查一次
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			if (!paused && handler != null)
				handler.sendEmptyMessage(69910);
		}
	}

}
