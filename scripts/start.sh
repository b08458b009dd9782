#!/usr/bin/env bash
# Builds the stand-in server and the plug-in, then starts the server in run/ with the plug-in jar in
# run/plugins/. It reads console lines from standard input (see README.md) until "stop".
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/mariadb.sh
mvn -B -q -f stubs/pom.xml install
mvn -B -q package -DskipTests
mkdir -p run/plugins
cp target/VenientOptions-1.0.jar run/plugins/
cd run
exec java -jar ../stubs/target/standin-server-1.0.jar
