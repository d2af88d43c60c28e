#!/usr/bin/env bash
# Builds and starts the EZ Receipts backend stand-in (plain javac, no app classes).
#   stubs/server/run.sh [port]      compile into target/server/classes, make the TLS stores, serve (foreground)
#   stubs/server/run.sh --prepare   compile and make the TLS stores only
# TLS stores (made with the JDK's keytool when missing): target/server/keystore.p12 (server key) and
# target/server/truststore.p12 (password changeit), which the app's JVM trusts through
# -Djavax.net.ssl.trustStore=target/server/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
set -euo pipefail
cd "$(dirname "$0")/../.."
out=target/server
rm -rf "$out/classes" && mkdir -p "$out/classes"
javac --release 17 -nowarn -d "$out/classes" stubs/server/backend/*.java
if [ "${1:-}" = "--prepare" ]; then
  java -cp "$out/classes" -Dbackend.prepareOnly=true backend.Main 0 stubs/server/accounts.properties "$out"
  exit 0
fi
exec java -cp "$out/classes" backend.Main "${1:-8443}" stubs/server/accounts.properties "$out"
