#!/usr/bin/env bash
# Called by Maven (generate-sources) with the AAR files Maven resolved (target/aars.txt, written
# by dependency:build-classpath). Puts each AAR's classes into target/classes, compiles the app's
# and all AARs' resources with aapt into target/resources.ap_, writes R.java for the app package
# and for every library package that has resources (a source root, so that javac recompiles the
# app whenever resource ids change), and tells Robolectric where the result is.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  echo "aar.sh: installing Debian packages aapt android-framework-res unzip" >&2
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >&2
fi
res=(-S src/main/res) pkgs=            # leftmost -S wins, so the app's own res comes first
IFS=: read -ra aars < $T/aars.txt || true   # (the file has no trailing newline)
for aar in "${aars[@]}"; do
  d=$T/aar/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then          # library code that uses resources needs its own R class
    pkgs+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1):
  fi
done
R=$T/generated-sources/aapt
rm -rf $R && mkdir -p $R
# Android rejects a package name without a dot, so the manifest (and the resource table) say ru.app;
# --custom-package keeps R in the code's package, ru.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  --custom-package ru "${res[@]}" --extra-packages "$pkgs" -J $R -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=ru\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
