#!/usr/bin/env bash
# The start (README "Start"), run by `mvn -B -q test-compile exec:exec@start` (pom.xml) with the test
# class path as $1: starts the app's backend stand-in when the tree has one (stubs/server/run.sh,
# serving on loopback in the foreground and printing a line with "listening" once it accepts
# requests; its output goes to target/stub-server.log), then the app in Robolectric, its host
# (StartApp), and stops the stand-in when the app is done. Arguments after the class path go to
# the host's JVM (the pom passes -Dstart.user and -Dstart.password: the start then logs that user in).
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
# AARs on the class path are left out: their classes are unpacked into target/classes, and one
# (intercom-sdk-base) holds a fonts/ folder that hides Robolectric's own from its native graphics.
classpath=$(tr ':' '\n' <<< "$1" | grep -v '\.aar$' | paste -sd:)
log="$base/target/stub-server.log"

if [ -f "$base/stubs/server/run.sh" ]; then
  setsid bash "$base/stubs/server/run.sh" > "$log" 2>&1 &
  server=$!
  trap 'kill -- -"$server" 2>/dev/null' EXIT
  for _ in $(seq 300); do
    grep -qi listening "$log" && break
    if ! kill -0 "$server" 2>/dev/null; then
      echo "start: the backend stand-in stopped (stubs/server/run.sh):"; cat "$log"; exit 1
    fi
    sleep 0.1
  done
  grep -qi listening "$log" || echo "start: the backend stand-in said nothing in 30 s; starting the app anyway"
  head -n 1 "$log"
fi

# The app trusts the stand-in's TLS certificate (made by run.sh) through the JVM's trust store.
trust=()
[ -f "$base/target/server/truststore.p12" ] && trust=(-Djavax.net.ssl.trustStore="$base/target/server/truststore.p12" -Djavax.net.ssl.trustStorePassword=changeit)
# The feature flags (the marketplace carousel) come from stubs/com/launchdarkly/flags.properties.
# Further arguments (-Dstart.user=..., -Dstart.password=... from the Maven command line) go to the host.
java -Xmx3g -Drobolectric.usePreinstrumentedJars=false "${trust[@]}" \
  -Dstart.screenshot="$base/target/start-screen.png" -Dlaunchdarkly.flags="$base/stubs/com/launchdarkly/flags.properties" "${@:2}" \
  -cp "$classpath" com.elrifen.ezreceipts.start.StartApp
