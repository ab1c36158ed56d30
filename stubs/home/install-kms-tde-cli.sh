#!/bin/sh
# Installs the stand-in of the cloud key service's tool (stubs/home/kms/kms-tde-cli) where the service's
# package would put it and the program looks for it, /usr/bin/kms-tde-cli and
# /opt/oracle/oramcs/bin/oramcs-tde-cli, with an empty file for the PKCS#11 library of the service
# named (KMS, the default, AZURE, AWS or GOOGLE): one service's package a machine, as the program
# checks. The database server stand-in keeps the service's master keys itself. With -remove, takes
# the tool and the libraries away again, leaving the instances' configurations. Needs root.
src=$(cd "$(dirname "$0")" && pwd)
ext=/opt/oracle/extapi/64
case "${1:-KMS}" in
  KMS) lib=$ext/hsm/kms/libkms-tde-pkcs11.so ;;
  AZURE) lib=$ext/pkcs11/libazurekms_pkcs11.so ;;
  AWS) lib=$ext/pkcs11/libawskms_pkcs11.so ;;
  GOOGLE) lib=$ext/pkcs11/libgcpkms_pkcs11.so ;;
  -remove) rm -rf /usr/bin/kms-tde-cli /opt/oracle/oramcs/bin $ext/hsm/kms $ext/pkcs11; rmdir $ext/hsm $ext /opt/oracle/extapi 2>/dev/null; exit 0 ;;
  *) echo "Usage: $0 [KMS|AZURE|AWS|GOOGLE|-remove]" >&2; exit 1 ;;
esac
mkdir -p /opt/oracle/oramcs/bin "$(dirname "$lib")" || exit 1
cp "$src/kms/kms-tde-cli" /usr/bin/kms-tde-cli && cp "$src/kms/kms-tde-cli" /opt/oracle/oramcs/bin/oramcs-tde-cli || exit 1
chmod 755 /usr/bin/kms-tde-cli /opt/oracle/oramcs/bin/oramcs-tde-cli && touch "$lib"
