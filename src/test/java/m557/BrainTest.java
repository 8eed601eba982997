/*
 * Each test gets a fresh CBLite whose getTime returns the test's own counter, so tick can advance
 * the clock, stamp every event with the new time, pass it to the brain's matching handler and then
 * run think once, in the order the engine delivers a turn. The assertions read the brain's record
 * for the enemy: its list of simulated bullets, its fired flag and its last bullet power. The
 * field size and taikaku are static, so setUp sets them again for every test.
 */
package m557;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.Event;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.ScannedRobotEvent;

/**
 * Enemy fire tracking, through Brain.think() driven tick by tick with Robocode's own events,
 * and the log-trace aim. CBLite stands at (400, 100) facing north; the enemy "e" is
 * scanned straight ahead.
 */
public class BrainTest {
    /**
     * Starts at 0; the first tick makes it 1.
     */
    long time;
    CBLite robot;
    Brain brain;

    @Before
    public void setUp() {
        CBLite.width = 800;
        CBLite.height = 600;
        CBLite.taikaku = 1000;
        // Only getTime is overridden, so the brain sees the test clock while the rest is the real
        // robot.
        robot = new CBLite() {
            public long getTime() {
                return time;
            }
        };
        brain = robot.brain;
        robot.robotX = 400;
        robot.robotY = 100;
    }

    /** Hands the events to the brain as the next tick's, then runs think(). */
    void tick(Event... events) {
        // The robot's own time field is advanced together with the counter getTime returns,
        // keeping the two equal.
        robot.time = ++time;
        for (Event e : events) {
            e.setTime(time);
            // Separate ifs dispatch each event by its type; all handlers run before think, so
            // think sees the whole turn.
            if (e instanceof ScannedRobotEvent) brain.onScannedRobot((ScannedRobotEvent) e);
            if (e instanceof HitByBulletEvent) brain.onHitByBullet((HitByBulletEvent) e);
            if (e instanceof BulletHitBulletEvent) brain.onBulletHitBullet((BulletHitBulletEvent) e);
            if (e instanceof BulletHitEvent) brain.onBulletHit((BulletHitEvent) e);
            if (e instanceof HitRobotEvent) brain.onHitRobot((HitRobotEvent) e);
        }
        brain.think();
    }

    static ScannedRobotEvent scan(double energy, double distance, double velocity) {
        // Bearing 0 and our heading north put the enemy straight ahead at (400, 100 + distance);
        // its own heading is 0.
        return new ScannedRobotEvent("e", energy, 0, distance, 0, velocity, false);
    }

    static ScannedRobotEvent scan(double energy) {
        return scan(energy, 300, 0);
    }

    static Bullet enemyBullet(double power) {
        // Heading PI points south, towards us, from just above our position; the owner is "e" and
        // CBLite is the victim.
        return new Bullet(Math.PI, 400, 120, power, "e", "m557.CBLite*", true, 1);
    }

    Enemy enemy() {
        return brain.getEnemy("e");
    }

    GenericStore firstBullet() {
        return (GenericStore) enemy().bulletStoreList.get(0);
    }

    @Test
    public void enemyShotIsSimulatedMovedAndErasedWhenItHitsUs() {
        tick(scan(100));
        // An energy drop of 3 is read as a power-3 shot; at 20 − 3 × 3 = 11 per tick it is 300 −
        // 11 from us after its first move, heading 180.
        tick(scan(97));
        assertEquals(1, enemy().bulletStoreList.size());
        GenericStore bullet = firstBullet();
        assertEquals(3, bullet.power, 1e-9);
        assertEquals(180, bullet.heading, 1e-6);
        assertEquals(300 - 11, bullet.distance, 1e-6);
        tick(scan(97));
        assertEquals(300 - 22, bullet.distance, 1e-6);
        // hitting us gives the enemy 3 × 3 back, which is no shot
        tick(new HitByBulletEvent(0, enemyBullet(3)), scan(97 + 9));
        assertEquals(0, enemy().bulletStoreList.size());
    }

    @Test
    public void bulletShotDownByOursIsErased() {
        tick(scan(100));
        tick(scan(98));
        assertEquals(1, enemy().bulletStoreList.size());
        Bullet ours = new Bullet(0, 400, 110, 1, "m557.CBLite*", null, false, 2);
        tick(new BulletHitBulletEvent(ours, enemyBullet(2)));
        assertEquals(0, enemy().bulletStoreList.size());
    }

    @Test
    public void bulletWhosePowerWasReadWithRoundingIsErased() {
        tick(scan(100));
        // A drop of 0.9 read from the energy values yields a power not exactly 0.9, yet the hit by
        // a 0.9 bullet still removes it, so the match is not exact equality.
        tick(scan(99.1));
        assertTrue(firstBullet().power != 0.9);
        tick(new HitByBulletEvent(0, enemyBullet(0.9)), scan(99.1 + CBLite.getBulletGain(0.9)));
        assertEquals(0, enemy().bulletStoreList.size());
    }

    @Test
    public void shotFiredWhileAWallHitIsPredictedIsDetected() {
        // 480 ahead is y 580; at velocity 8 the next tick is past the wall's 20 px margin
        tick(scan(80, 480, 8));
        // 3 for the wall hit at velocity 8 (the engine's rule), 1 for the shot
        tick(scan(76, 480, 0));
        assertTrue(enemy().isFired);
        assertEquals(1, enemy().latestBulletPower, 1e-9);
        assertEquals(1, enemy().bulletStoreList.size());
    }

    @Test
    public void energyDropsExplainedByOurHitOrACollisionAreNoShot() {
        tick(scan(100));
        Bullet ours = new Bullet(0, 400, 400, 3, "m557.CBLite*", "e", false, 2);
        // Our power-3 hit takes 16, leaving 84, so that drop is no shot.
        tick(new BulletHitEvent("e", 100 - CBLite.getBulletDamage(3), ours));
        tick(new HitRobotEvent("e", 0, 84 - CBLite.getRobotHitDamage(), false));
        assertEquals(0, enemy().bulletStoreList.size());
        // Only the extra 1 below the collision level remains unexplained, so it is read as a
        // power-1 shot.
        tick(scan(84 - CBLite.getRobotHitDamage() - 1));
        assertEquals(1, firstBullet().power, 1e-9);
    }

    @Test
    public void hitOnUsInATurnWithNoScanIsNoShot() {
        tick(scan(100));
        // With no scan this turn there is no energy reading to compare, so nothing is recorded as
        // a shot.
        tick(new HitByBulletEvent(0, enemyBullet(1)));
        assertEquals(0, enemy().bulletStoreList.size());
    }

    /**
     * Sixty records at ticks 1 to 60, all holding the same values except the given deltaHeading.
     */
    static Enemy history(double deltaHeading) {
        Enemy enemy = new Enemy(0, "e");
        for (int t = 1; t <= 60; t++) {
            GenericStore es = new GenericStore(400, 300, 0, 8, 200, 100, t);
            es.deltaHeading = deltaHeading;
            enemy.enemyStoreList.addElement(es);
        }
        return enemy;
    }

    @Test
    public void logTraceMatchesAPastTurnTheOtherWayAtTheSameVelocity() {
        // turning left now where it turned right before, at the same velocity: only the
        // turn-reversed, velocity-normal pattern fits
        assertNotNull(brain.getLogTraceEnemyImpactPoint(history(3), history(-3), new Vector(), 3));
    }
}
