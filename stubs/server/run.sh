#!/usr/bin/env bash
# Builds and starts the EZ Receipts backend stand-in (plain javac, no app classes).
#   stubs/server/run.sh [port]      compile into target/server/classes, make the TLS stores, serve (foreground)
#   stubs/server/run.sh --prepare   compile and make the TLS stores only
# TLS stores (made with the JDK's keytool when missing): target/server/keystore.p12 (server key) and
# target/server/truststore.p12 (password changeit), which the app's JVM trusts through
# -Djavax.net.ssl.trustStore=target/server/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
# The zxing core that pom.xml names (the Claims AI's QR reading) is on both class paths from target/server/lib,
# where the build (pom.xml, copy-server-jars) copies it from Maven's repository: build once first.
set -euo pipefail
cd "$(dirname "$0")/../.."
out=target/server
rm -rf "$out/classes" && mkdir -p "$out/classes"
javac --release 17 -nowarn -cp "$out/lib/*" -d "$out/classes" stubs/server/backend/*.java
if [ "${1:-}" = "--prepare" ]; then
  java -cp "$out/classes:$out/lib/*" -Dbackend.prepareOnly=true backend.Main 0 stubs/server/accounts.properties "$out"
  exit 0
fi
exec java -cp "$out/classes:$out/lib/*" backend.Main "${1:-8443}" stubs/server/accounts.properties "$out"
