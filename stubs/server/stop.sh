#!/usr/bin/env bash
# Stops the stand-in for the app's servers that start.sh <outdir> started, by the pids it wrote.
# Usage: stop.sh <outdir>
set -u

OUT=${1:?usage: stop.sh <outdir>}
for name in server pouch; do
    pidfile="$OUT/$name.pid"
    [ -f "$pidfile" ] || continue
    pid=$(cat "$pidfile")
    # Only a node process: a pid file left from an earlier boot may name another process now.
    if grep -q node "/proc/$pid/cmdline" 2>/dev/null && kill "$pid" 2>/dev/null; then
        for _ in $(seq 1 50); do
            kill -0 "$pid" 2>/dev/null || break
            sleep 0.1
        done
        kill -9 "$pid" 2>/dev/null || true
    fi
    rm -f "$pidfile"
done
