#!/usr/bin/env bash
# Starts the app here: the backend stand-in on a loopback port, then MainActivity under
# Robolectric (the launcher in src/test), which prints what the screen shows and saves
# target/screen.png. Ctrl-C or the launcher's end stops the stand-in.
set -euo pipefail
cd "$(dirname "$0")"
log=$(mktemp)
python3 stubs/backend/server.py --port 0 > "$log" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until grep -q listening "$log"; do sleep 0.2; done
url=$(grep -o 'http://[^ ]*' "$log")
echo "backend stand-in: $url"
mvn -B -q -ntp test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dapp.apiBaseUrl="$url" "$@"
