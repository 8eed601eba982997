/*
 * Checks CBLite's static rule helpers against hand-worked numbers, and one wall-hit handler on an
 * instance whose getVelocity is stubbed to report 0 as the engine does. Static field size values
 * are set within the test that needs them.
 */
package m557;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import robocode.HitWallEvent;

/** The power, damage and distance rules that aim, movement and the energy accounting rest on. */
public class CBLiteTest {

    @Test
    public void bulletDamageAndPowerToKill() {
        // Power 1 gives 4 × 1 = 4; power 3 gives 4 × 3 plus 2 × (3 − 1) = 16.
        assertEquals(4, CBLite.getBulletDamage(1), 1e-9);
        assertEquals(16, CBLite.getBulletDamage(3), 1e-9);
        // Both results sit just above the exact power whose damage equals the target: 1 for 4 and
        // 3 for 16.
        assertEquals(1.1, CBLite.getBulletPowerToKill(4), 1e-9);
        assertEquals(3.01, CBLite.getBulletPowerToKill(16), 1e-9);
    }

    @Test
    public void distanceToKeepVelocityIsTheBrakingDistance() {
        // Braking by 2 a tick from 7 covers 7 + 5 + 3 + 1 = 16; from −3, −3 − 1 = −4.
        assertEquals(16, CBLite.getDistanceToKeepVelocity(7), 1e-9);
        assertEquals(-4, CBLite.getDistanceToKeepVelocity(-3), 1e-9);
        assertEquals(0, CBLite.getDistanceToKeepVelocity(0), 1e-9);
    }

    @Test
    public void outOfFieldKeepsTheRobotRadiusInside() {
        CBLite.width = 800;
        CBLite.height = 600;
        // Heading 90 is east: 790 is out even at rest, 770 + 8 = 778 is inside, 770 + 12 = 782 is
        // out.
        assertTrue(CBLite.chkOutOfBattleField(790, 300, 90, 0));
        assertFalse(CBLite.chkOutOfBattleField(770, 300, 90, 8));
        assertTrue(CBLite.chkOutOfBattleField(770, 300, 90, 12));
        // The XY form tests a bare point, with the field edges themselves inside.
        assertFalse(CBLite.chkOutOfBattleFieldXY(800, 600));
        assertTrue(CBLite.chkOutOfBattleFieldXY(800.5, 600));
    }

    @Test
    public void wallHitDamageIsTakenAtTheVelocityBeforeTheHit() {
        CBLite robot = new CBLite() {
            public double getVelocity() {
                return 0; // as the engine reports in onHitWall
            }
        };
        robot.objectivePoints[0] = new GenericStore();
        robot.robotVelocity = 8;
        robot.onHitWall(new HitWallEvent(0));
        // Velocity 8 before the hit gives 8 / 2 − 1 = 3 damage, whereas the 0 that getVelocity
        // reports would give none.
        assertEquals(3, robot.paramList[CBLite.DAMAGETOTAL], 1e-9);
    }
}
