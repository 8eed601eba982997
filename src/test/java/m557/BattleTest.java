/*
 * Runs whole battles against sample robots and judges them by CBLite's printed output, its results
 * and the per-opponent data file it leaves in the robot home. assertFought is the check shared by
 * every battle; the learning test chains three battles in one home and rewrites the data file
 * between them to see what the robot reads back and writes out.
 */
package m557;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

/** Battles in the real Robocode engine: one-on-one, melee, and learning across battles. */
public class BattleTest {
    /**
     * Text the robot prints each time it picks a bullet power; the melee test counts its
     * occurrences.
     */
    static final String POWER = "selected my bullet power";

    /**
     * The whole output is the assertion message, so a failure shows what the robot printed; any
     * printed "Exception" fails the battle.
     */
    static void assertFought(Battle battle) {
        String output = battle.output.toString();
        assertFalse(output, output.contains("Exception"));
        assertTrue(output, battle.results.getBulletDamage() > 0);
    }

    /**
     * The file's first 8 bytes are read as one double, which these tests treat as the stored
     * damage total.
     */
    static double damageTotal(File data) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(data))) {
            return in.readDouble();
        }
    }

    @Test
    public void oneOnOneHitsAndWinsMostRounds() throws IOException {
        Battle battle = Battle.run(Battle.newHome(), 5, 800, 600, "sample.SpinBot");
        assertFought(battle);
        assertTrue(battle.output.toString(), battle.output.toString().contains(POWER));
        // At least 3 firsts out of 5 rounds is a majority.
        assertTrue("firsts " + battle.results.getFirsts(), battle.results.getFirsts() >= 3);
    }

    @Test
    public void meleeRechecksPowerAfterDeathsAndSurvives() throws IOException {
        File home = Battle.newHome();
        Battle battle = Battle.run(home, 3, 1000, 800, "sample.Walls,sample.Crazy,sample.Fire,sample.SpinBot");
        assertFought(battle);
        // once at each round's start, and again after deaths
        assertTrue(battle.output.toString(), battle.count(POWER) > 3);
        assertTrue(battle.results.getSurvival() > 0);
        // Melee learning goes to melee.dat rather than to a file named after one opponent, and it
        // must be the full 144 bytes.
        assertEquals(144, new File(home, "robots/m557/CBLite.data/melee.dat").length());
    }

    @Test
    public void learningIsKeptInTheEnemysDataFile() throws IOException {
        File home = Battle.newHome();
        File data = new File(home, "robots/m557/CBLite.data/sample.RamFire.dat");
        // RamFire's rams make sure that CBLite takes damage
        assertFought(Battle.run(home, 3, 800, 600, "sample.RamFire"));
        assertEquals(144, data.length());
        double damageTotal = damageTotal(data);
        assertTrue("damage total " + damageTotal, damageTotal > 10);

        // the next battle starts from the file
        byte[] bytes = Files.readAllBytes(data.toPath());
        // The first double is replaced by the old total plus 1000 and bytes 8 onward are written
        // back unchanged, so only the total differs.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(data))) {
            out.writeDouble(damageTotal + 1000);
            out.write(bytes, 8, bytes.length - 8);
        }
        assertFought(Battle.run(home, 1, 800, 600, "sample.RamFire"));
        // Greater-or-equal, since the new battle adds its own damage to the total it loaded.
        assertTrue(damageTotal(data) >= damageTotal + 1000);

        // a short file is ignored, and the robot fights on and writes it whole
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(data))) {
            // Only 12 bytes, well short of the 144 a full file has.
            out.writeDouble(10);
            out.writeInt(0);
        }
        assertFought(Battle.run(home, 1, 800, 600, "sample.RamFire"));
        assertEquals(144, data.length());
    }
}
