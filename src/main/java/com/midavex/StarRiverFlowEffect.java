/*
 * Makes the particles follow an outward spiral instead of the finger. The first point sets the
 * centre, and the second sets the start angle and turning direction. Each addPoint steps the
 * spiral, emits three particles there and counts the point itself. The overriding spawnParticle
 * ties the scatter to pointCount.
 */
package com.midavex;

public class StarRiverFlowEffect extends StarRiverEffect
{
    private float angle;
    private float radius;
    private float speed;
    private int direction;

    private float startX2 = 0.0F;
    private float startY2 = 0.0F;
    private float endX = 0.0F;
    private float endY = 0.0F;

    public StarRiverFlowEffect(GlowRenderer renderer, ParticleConfig brush) {
        super(renderer, brush);
    }

    /**
     * Same as configure, except a shorter 20..50 life range on tier 4, the smallest screens.
     */
    public static void configureFlow(ParticleConfig brush) {
        brush.setPeriod(2000);
        brush.setBaseSize(40);
        brush.setJitter(200);
        brush.setPulsePeriod(100);

        if(DeviceConfig.deviceTier == 4){
            brush.setLifeRange(20,50);
        }else{
            brush.setLifeRange(30,70);
        }

        brush.startMode = RandomMode.RANDOM_FINGER;
    }

    @Override
    public void spawnParticle(float x, float y, int shapeId, float phase, float fade, float scale, float initialSpeed, int cycles, ParticleType type, float direction) {

        // Size is the smaller of base size and pointCount: at 10 the scatter is ±5 and life 1 to
        // 10, and with base size 40 it stops growing at ±20.
        int size = this.brush.getBaseSize();
        if(this.pointCount <= size){
            size = this.pointCount;
        }
        x += ((float) Math.random() - 0.5F) * 1 * size;
        y += ((float) Math.random() - 0.5F) * 1 * size;

        float life = (float) size * ((float) Math.random() + 0.1F);
        this.points.add(new Particle(this, x, y, (int) life, shapeId, phase, fade, scale, initialSpeed, cycles, type, direction));
        this.addStamp(x, y,4);
    }


    @Override
    public boolean addPoint(float x, float y) {

        if(this.pointCount == 0){
            this.startX2 = x;
            this.startY2 = y;
            angle = 0;
            radius = 0;
            direction = 0;
            if(DeviceConfig.deviceTier == 4){
                speed  = 1.5f;
            }else{
                speed  = 2.0f;
            }
        }else if(this.pointCount==1) {
            this.endX = x;
            this.endY = y;

            // Vertical gives π/2; a leftward or vertical drag sets direction -1, reversing the
            // turn.
            if (this.endX - this.startX2 == 0.0f) {
                angle = (float) (3.1415926 / 2);
            } else {
                angle = (float) Math.atan((this.endY - this.startY2) / (this.endX - this.startX2));
            }
            direction = 1;
            if (this.endX - this.startX2 <= 0.0f) {
                direction = -1;
            }
        }

        // spiral outwards around the first touch point
        angle = angle + direction * 0.17453292F;
        radius = radius + speed;
        // The angle steps 10 degrees per point; on the first call direction is 0, so the point
        // lands speed units right of the centre.
        float px = radius * (float) Math.cos(angle) + this.startX2;
        float py = radius * (float) Math.sin(angle) + this.startY2;

        emitParticles(px, py);
        emitParticles(px, py);
        emitParticles(px, py);
        speed = (float) (speed + 0.002);
        this.startX = px;
        this.startY = py;
        this.addStamp(px, py, 4);
        this.dirty = true;
        // Counted here, since super.addPoint is never called; x and y are read only while
        // pointCount is 0 or 1.
        this.pointCount++;


        return true;
    }
}
