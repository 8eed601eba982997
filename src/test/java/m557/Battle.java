/*
 * Builds a throwaway robot home by copying the sample robots and the compiled m557 classes, then
 * runs a battle there with a listener that gathers CBLite's console output and final results into
 * a Battle object. Callers call newHome first and may hand the same home to several run calls, so
 * that data files written by one battle are read by the next. run waits for the battle to end and
 * closes the engine before returning, so results and output are complete when the caller reads
 * them.
 */
package m557;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;

/**
 * Test helper: a Robocode home in a temporary folder, holding Debian's sample robots and the m557
 * classes as the build compiled them, and one battle in the real engine run in it.
 */
class Battle {
    /**
     * Serves twice: as the robot selector passed to the engine repository, and as a name prefix
     * for picking CBLite's snapshots and results, where startsWith treats the star as a plain
     * character.
     */
    static final String CBLITE = "m557.CBLite*";

    /** CBLite's results, and all that CBLite printed during the battle. */
    BattleResults results;
    /**
     * Grows across every turn of every round of the battle, with no separator added between turns.
     */
    StringBuilder output = new StringBuilder();

    static File newHome() throws IOException {
        Path home = Files.createTempDirectory("robocode");
        copy(Path.of("/usr/share/games/robocode/robots/sample"), home.resolve("robots/sample"));
        copy(Path.of("target/classes/m557"), home.resolve("robots/m557"));
        return home.toFile();
    }

    /**
     * Files.walk yields each directory before its contents, so createDirectories has made the
     * target folder before any file in it is copied; REPLACE_EXISTING lets a later copy overwrite
     * files already there.
     */
    static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(t);
                } else {
                    Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * opponents is a comma-separated list appended after CBLite; the true passed to runBattle
     * makes the call wait until the battle completes.
     */
    static Battle run(File home, int rounds, int width, int height, String opponents) {
        Battle battle = new Battle();
        RobocodeEngine engine = new RobocodeEngine(home);
        engine.addBattleListener(new BattleAdaptor() {
            public void onTurnEnded(TurnEndedEvent e) {
                for (IRobotSnapshot robot : e.getTurnSnapshot().getRobots()) {
                    // Turns on which the robot printed nothing give a null snapshot, which is
                    // skipped.
                    if (robot.getName().startsWith(CBLITE) && robot.getOutputStreamSnapshot() != null) {
                        battle.output.append(robot.getOutputStreamSnapshot());
                    }
                }
            }

            public void onBattleCompleted(BattleCompletedEvent e) {
                for (BattleResults r : e.getSortedResults()) {
                    // If no result's leader name matches, results stays null.
                    if (r.getTeamLeaderName().startsWith(CBLITE)) {
                        battle.results = r;
                    }
                }
            }
        });
        engine.runBattle(new BattleSpecification(rounds, new BattlefieldSpecification(width, height),
                engine.getLocalRepository(CBLITE + "," + opponents)), true);
        engine.close();
        return battle;
    }

    /**
     * split takes text as a regex, and the -1 limit keeps trailing empty pieces, so a match at the
     * very end still counts: "a X b X" split on "X" gives three pieces, hence 2.
     */
    int count(String text) {
        return output.toString().split(text, -1).length - 1;
    }
}
