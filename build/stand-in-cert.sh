#!/usr/bin/env bash
# Makes the stand-ins' self-signed TLS certificate: target/stand-in/stand-in.p12 holds its key (the servers
# in stubs/host serve with it) and is the JVM's trust store in tests (-Djavax.net.ssl.trustStore).
# Its SANs are the host names of stubs/host/hosts. Remade when that file changes.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/stand-in/stand-in.p12
[ -f "$out" ] && [ "$out" -nt stubs/host/hosts ] && exit 0
mkdir -p target/stand-in
rm -f "$out"
san=$(grep -v '^#' stubs/host/hosts | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}' | sed 's/,$//')
keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in" \
  -ext "SAN=$san" -keystore "$out" -storetype PKCS12 -storepass changeit -keypass changeit -noprompt >/dev/null
