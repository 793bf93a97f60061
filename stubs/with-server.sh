#!/usr/bin/env bash
# Usage: stubs/with-server.sh <command...>
# Runs the command while the shop stand-in (stubs/server/server.js) serves https on ${HOST:-127.0.0.1}:${PORT:-443}
# (another loopback HOST lets two runs go side by side, each JVM given its own hosts file with -Dstub.hosts).
# Makes, if absent, a self-signed certificate for every name in stubs/hosts and a trust store holding it
# (password changeit) in stubs/tls/, which git ignores. The server logs to stubs/tls/server.log (server-HOST.log for another HOST).
# Exits with the command's status.
set -u
here=$(cd "$(dirname "$0")" && pwd)
tls=$here/tls
port=${PORT:-443}
ip=${HOST:-127.0.0.1}
log=$tls/server${HOST:+-$HOST}.log
mkdir -p "$tls"
if [ ! -s "$tls/server.key" ] || [ ! -s "$tls/server.crt" ]; then
  san=$(awk '!/^#/ && NF >= 2 { printf "DNS:%s,", $2 }' "$here/hosts")IP:127.0.0.1
  if ! out=$(openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=www.shop.example" \
      -addext "subjectAltName=$san" -keyout "$tls/server.key" -out "$tls/server.crt" 2>&1); then
    echo "$out" >&2; exit 1
  fi
  rm -f "$tls/truststore.jks"
fi
if [ ! -s "$tls/truststore.jks" ]; then
  keytool -importcert -noprompt -alias shop-stand-in -file "$tls/server.crt" -keystore "$tls/truststore.jks" \
    -storepass changeit >/dev/null 2>&1 || { echo "keytool could not make $tls/truststore.jks" >&2; exit 1; }
fi
HOST=$ip PORT=$port TLS_DIR=$tls node "$here/server/server.js" >"$log" 2>&1 &
pid=$!
trap 'kill "$pid" 2>/dev/null; wait "$pid" 2>/dev/null' EXIT
trap 'exit 130' INT TERM
ready=
for _ in $(seq 1 100); do
  node -e "require('https').get({ host: '$ip', port: $port, path: '/api/system/initConfig', servername: 'www.shop.example',
    ca: require('fs').readFileSync('$tls/server.crt') }, r => process.exit(r.statusCode === 200 ? 0 : 1)).on('error', () => process.exit(1))" \
    && { ready=1; break; }
  kill -0 "$pid" 2>/dev/null || break
  sleep 0.2
done
[ -n "$ready" ] || { echo "shop stand-in did not answer, see $log:" >&2; cat "$log" >&2; exit 1; }
"$@"
