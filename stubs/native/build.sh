#!/bin/bash
# Builds the stand-ins of the Windows DLLs "utils" and "registry" (libutils.so, libregistry.so)
# into the folder given (default: target/native of the repository), for -Djava.library.path.
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-$here/../../target/native}
mkdir -p "$out"
for lib in utils registry; do
    gcc -shared -fPIC -O2 -Wall -o "$out/lib$lib.so" "$here/$lib.c"
done
