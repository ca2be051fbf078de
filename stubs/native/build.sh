#!/bin/sh
# Builds each folder of stubs/native into OUT/lib<folder>.so with the machine's C compiler, for the
# machine's own architecture, against the JDK's JNI headers; data files beside the sources are
# copied beside the libraries. Usage: build.sh JAVA_HOME OUT
set -e
cd "$(dirname "$0")"
jdk=$1 out=$2
mkdir -p "$out"
for dir in */; do
    lib=${dir%/}
    extra=
    [ "$lib" = xeon_bsdiff ] && extra=-lbz2
    cc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$lib.so" "$lib"/*.c -lm -ldl $extra
    for data in "$lib"/*.tsv; do
        if [ -e "$data" ]; then cp "$data" "$out/"; fi
    done
done
