#!/bin/bash
# Runs Debian's aapt: makes R for the app, every AAR package and the library packages, and the
# resource package (.ap_) that Robolectric reads through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/generated-sources/r $T/classes/com/android/tools $T/aars
# Maven puts no AAR on a class path: unpack each AAR, its classes go to the class output
for a in $T/aar-files/*.aar; do
  n=$(basename "$a" .aar); d=$T/aars/$n
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$a" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $T/classes
  done
  touch "$d/.done"
done
args=()
[ -d src/main/res ] && args+=(-S src/main/res)
pkgs="com.library.basicslibrary:com.yancy.gallerypick"
for d in $T/aars/*/; do
  if [ -d "$d/res" ]; then
    args+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m -M src/main/AndroidManifest.xml -I $FW "${args[@]}" --auto-add-overlay \
  --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.elratra.trainingroom
P
