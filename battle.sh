#!/usr/bin/env bash
# Builds m557.CBLite and runs a headless battle of it against Robocode's sample robots in the real
# engine (Debian's package robocode), then prints the results.
#   ./battle.sh [opponents] [rounds] [width] [height]
#   ./battle.sh sample.SpinBot 5
#   ./battle.sh sample.Walls,sample.Crazy,sample.Fire,sample.SpinBot 3 1000 800
# The Robocode home is target/robocode; it is kept between battles, and so are the robot's data
# files in target/robocode/robots/m557/CBLite.data.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q compile
home=$PWD/target/robocode
mkdir -p "$home/robots"
cp -r /usr/share/games/robocode/robots/sample target/classes/m557 "$home/robots/"
cat > "$home/cblite.battle" <<END
robocode.battleField.width=${3:-800}
robocode.battleField.height=${4:-600}
robocode.battle.numRounds=${2:-5}
robocode.battle.selectedRobots=m557.CBLite*,${1:-sample.SpinBot}
END
java --add-opens java.base/sun.net.www.protocol.jar=ALL-UNNAMED -DWORKINGDIRECTORY="$home" \
    -cp /usr/share/java/robocode.jar robocode.Robocode -nodisplay -nosound \
    -battle "$home/cblite.battle" -results "$home/results.txt"
cat "$home/results.txt"
