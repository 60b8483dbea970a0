/*
 * Models one falling flake with a position, a fixed speed and radius, and a heading that drifts
 * slightly each frame. draw moves the flake by speed along its heading and sends it back above the
 * top at a random x when it leaves the canvas. It then paints a circle there.
 */
package com.zentalor.common.snow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class Snowflake {

    private final Randomizer random;

    private final Point position;

    private final float speed;

    private final float radius;

    private final Paint paint;

    private float angle;

    Snowflake(Randomizer random, Point position, float angle, float speed, float radius, Paint paint) {
        this.random = random;
        this.position = position;
        this.angle = angle;
        this.speed = speed;
        this.radius = radius;
        this.paint = paint;
    }

    public static Snowflake create(int width, int height, Paint semiBlack) {
        final Randomizer random = new Randomizer();

        // Width and height must be positive, because Random.nextInt rejects 0.
        final int spawnX = random.nextInt(width);
        final int spawnY = random.nextInt(height);

        Point start = new Point(spawnX, spawnY);

        // nextFloat(25)/25 lies in [0, 1), so the heading falls in [π/2 - 0.05, π/2 + 0.05)
        // radians, within about 3 degrees of straight down. Speed is 2 to 4 px per frame and
        // radius 1 to 5 px.
        float angle = random.nextFloat(25) / 25 * 0.1f + (float) Math.PI / 2 - 0.05f; //Given in radians (Math.PI / 2 points straight down)
        float speed = random.nextFloatInRange(2f, 4f);

        float size = random.nextFloatInRange(1f, 5f);
        return new Snowflake(random, start, angle, speed, size, semiBlack);
    }

    private boolean isInsideBounds(int width, int height) {
        int x = position.x;
        int y = position.y;
        return x >= -1f - radius &&
                x + radius <= width &&
                y >= -1f - radius &&
                y - radius < height;
    }

    private void move(int width, int height) {
        double x = position.x;
        double y = position.y;
        x += speed * Math.cos(angle);
        y += speed * Math.sin(angle);
        // The heading drifts by a value in [-0.0025, 0.0025) radians each frame.
        angle += random.nextFloatInRange(-25f, 25f) / 10000;//Change direction slightly
        position.set((int) x, (int) y);
        if (!isInsideBounds(width, height)) {
            reset(width);
        }
    }

    private void reset(int width) {
        position.x = random.nextInt(width);
        // The flake is placed just above the top yet still inside bounds: radius 3.5 gives y =
        // (int) -4.5 = -4, which passes y >= -4.5.
        position.y = (int) (-radius - 1);
        angle = random.nextFloat(25) / 25 * 0.1f + (float) Math.PI / 2 - 0.05f; //Given in radians (Math.PI / 2 points straight down)
    }

    public void draw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        move(width, height);
        canvas.drawCircle(position.x, position.y, radius, paint);
    }
}
