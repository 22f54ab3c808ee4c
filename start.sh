#!/usr/bin/env bash
# The start: builds, then runs the app under Robolectric with the stand-in servers on this machine,
# reading game-script calls ("NAME MESSAGE", one a line) from standard input.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -DskipTests process-test-classes dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.classpath </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/start.classpath)" com.game.buluolmz.start.Start
