#!/bin/sh
# Builds a stand-in software home in DIR: the stand-in tools and files of stubs/home, the program's
# own templates (src/main/resources/oracle/assistants/dbca/templates), an empty oratab and the
# base DIR/base named in install/orabasetab. Use it with ORACLE_HOME=DIR.
# A home set up as a cluster: write install/cluster.properties with nodes=node1,node2 (the nodes,
# all this machine; the first is the local node) and set rac=true in install/options.properties.
[ $# -eq 1 ] || { echo "Usage: $0 DIR" >&2; exit 1; }
src=$(cd "$(dirname "$0")" && pwd)
main=$(cd "$src/../.." && pwd)
mkdir -p "$1" || exit 1
home=$(cd "$1" && pwd)
cp -R "$src/install" "$src/bin" "$src/OPatch" "$src/oracore" "$src/rdbms" "$home/" || exit 1
mkdir -p "$home/dbs" "$home/network/admin" "$home/network/log" "$home/rdbms/log" "$home/assistants/dbca/templates" "$home/base/cfgtoollogs/dbca" \
  "$home/base/admin" "$home/base/oradata" "$home/base/fast_recovery_area" "$home/base/audit"
cp -R "$main/src/main/resources/oracle/assistants/dbca/templates/." "$home/assistants/dbca/templates/" 2>/dev/null
echo "$home:$home/base:OraDBHome1:N" > "$home/install/orabasetab"
touch "$home/install/oratab"
chmod +x "$home"/bin/* "$home"/OPatch/*
# The key vault's home for -okvHomeLocation DIR/okv_home/okv: its client okvutil, which keeps the vault there.
mkdir -p "$home/okv_home" && cp -R "$src/okv" "$home/okv_home/" && chmod +x "$home/okv_home/okv/bin/okvutil"
# oradism is owned by root with mode 4750 in a home; only root can make it so.
chown root "$home/bin/oradism" 2>/dev/null && chmod 4750 "$home/bin/oradism"
echo "$home"
