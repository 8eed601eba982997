package m557;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The intercept that Brain uses for its own aim and for simulated enemy shots. */
public class InterceptTest {
    final Intercept intercept = new CircularIntercept();

    double distanceTo(double x, double y) {
        return CBLite.calcDistance(x, y, intercept.impactPoint.x, intercept.impactPoint.y);
    }

    @Test
    public void standingTargetIsHitWhereItStands() {
        intercept.calculate(100, 100, 100, 500, 90, 0, 3, 0, 4);
        assertEquals(100, intercept.impactPoint.x, 1e-9);
        assertEquals(500, intercept.impactPoint.y, 1e-9);
    }

    @Test
    public void straightTargetIsMetOnItsLineInTheSameTick() {
        // power 2 flies at 14; the target, recorded 2 ticks ago, runs east at 8
        intercept.calculate(0, 0, 400, 300, 90, 8, 2, 0, 2);
        assertEquals(300, intercept.impactPoint.y, 1e-9);
        double flightTime = distanceTo(0, 0) / 14;
        assertEquals(intercept.impactPoint.x - 400, 8 * (2 + flightTime), 0.5);
    }

    @Test
    public void turningTargetIsMetOnItsCircle() {
        // heading north and turning right 2 degrees a tick: a circle centred east of it
        double radius = 8 / Math.toRadians(2);
        intercept.calculate(400, 100, 400, 300, 0, 8, 3, 2, 0);
        assertEquals(radius, distanceTo(400 + radius, 300), 1e-6);
        double flightTime = distanceTo(400, 100) / 11;
        double chord = 2 * radius * Math.sin(Math.toRadians(2 * flightTime) / 2);
        assertEquals(chord, distanceTo(400, 300), 0.5);
    }
}
