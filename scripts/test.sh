#!/usr/bin/env bash
# Starts MariaDB, builds the stand-in server and the plug-in, and runs the tests.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/mariadb.sh
mvn -B -q -f stubs/pom.xml install
mvn -B package
