#!/usr/bin/env bash
# Starts the backend stand-in (stubs/server) on this machine and opens the app's launcher, HomeActivity,
# under Robolectric against it; screenshots of the first screen and of each bottom tab go to target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
python3 stubs/server/server.py 8080 & srv=$!
trap 'kill $srv' EXIT
sleep 1
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
ls target/screens
