#!/usr/bin/env bash
# The start command: builds the app, starts the stand-in backend server (stubs/server) as a process
# on this machine, runs the app from the manifest's launcher activity under Robolectric (its host
# here), prints the screen's visible texts and writes target/screen.png, then stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" backend.Server > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
mvn -B -q surefire:test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false \
  -DtrimStackTrace=true -Dsurefire.useFile=false 2>&1 | grep -v -E '^\[Robolectric\]|WARNING' || true
echo "server log: target/server.log"
