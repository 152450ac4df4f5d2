#!/usr/bin/env bash
# Starts the stand-in for the app's servers (written from the app's calls; see server.js):
# makes once a self-signed certificate for the app's four host names and a PKCS12 trust store
# (password changeit), writes a hosts file, installs the npm packages when missing, then starts
# pouchdb-server (in memory, loopback) and server.js (TLS on 127.0.0.1:443) in the background.
# Usage: start.sh <outdir>. The JVM then runs with
#   -Djdk.net.hosts.file=<outdir>/hosts -Djavax.net.ssl.trustStore=<outdir>/truststore.p12
#   -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12
# Stop with stop.sh <outdir>.
set -euo pipefail

OUT=${1:?usage: start.sh <outdir>}
HERE=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$OUT"
OUT=$(cd "$OUT" && pwd)
HOSTS="app.vendor.example app.fitsync.example assets.vendor.example na1.devices.vendor.example"
export POUCH_PORT=${POUCH_PORT:-5985}

# Already running from this folder (Maven starts it before each test run): keep it.
if kill -0 "$(cat "$OUT/server.pid" 2>/dev/null)" 2>/dev/null && kill -0 "$(cat "$OUT/pouch.pid" 2>/dev/null)" 2>/dev/null; then
    echo "server stand-in already running (pids in $OUT)"
    exit 0
fi
if [ -f "$OUT/server.pid" ] || [ -f "$OUT/pouch.pid" ]; then
    bash "$HERE/stop.sh" "$OUT"
fi

if [ ! -f "$OUT/cert.pem" ] || [ ! -f "$OUT/key.pem" ]; then
    san=$(printf 'DNS:%s,' $HOSTS localhost)
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=server stand-in" \
        -addext "subjectAltName=${san%,}" -keyout "$OUT/key.pem" -out "$OUT/cert.pem" 2>/dev/null
    rm -f "$OUT/truststore.p12"
fi
if [ ! -f "$OUT/truststore.p12" ]; then
    keytool -importcert -noprompt -alias server-stand-in -file "$OUT/cert.pem" \
        -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1 || { echo "keytool failed" >&2; exit 1; }
fi
for h in $HOSTS localhost; do echo "127.0.0.1 $h"; done > "$OUT/hosts"

if [ ! -d "$HERE/node_modules" ]; then
    (cd "$HERE" && npm ci --ignore-scripts --no-audit --no-fund)
fi

# pouchdb-server writes its config and log files into its working directory.
(cd "$OUT" || exit 1
    nohup node "$HERE/node_modules/pouchdb-server/bin/pouchdb-server" -m -n \
    -p "$POUCH_PORT" -o 127.0.0.1 -c "$OUT/pouch-config.json" > "$OUT/pouch.out" 2>&1 < /dev/null &
    echo $! > "$OUT/pouch.pid")
nohup node "$HERE/server.js" "$OUT" > "$OUT/server.log" 2>&1 < /dev/null &
echo $! > "$OUT/server.pid"

wait_for() { # name pidfile command...
    local name=$1 pidfile=$2
    shift 2
    for _ in $(seq 1 120); do
        if "$@" >/dev/null 2>&1; then
            return 0
        fi
        if ! kill -0 "$(cat "$pidfile")" 2>/dev/null; then
            break
        fi
        sleep 0.5
    done
    echo "$name did not start; see $OUT" >&2
    tail -n 20 "$OUT/pouch.out" "$OUT/server.log" >&2 || true
    bash "$HERE/stop.sh" "$OUT"
    exit 1
}
wait_for pouchdb-server "$OUT/pouch.pid" curl -sf "http://127.0.0.1:$POUCH_PORT/"
wait_for server.js "$OUT/server.pid" curl -sf --cacert "$OUT/cert.pem" \
    --resolve na1.devices.vendor.example:443:127.0.0.1 \
    https://na1.devices.vendor.example/api/v2/devices/manufacturer/acme/codename/goodphone
echo "server stand-in running (pids in $OUT/server.pid, $OUT/pouch.pid)"
