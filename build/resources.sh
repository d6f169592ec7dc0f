#!/bin/bash
# Unpacks the AAR dependencies onto the class paths and runs aapt: R classes
# (the app's and the libraries') and the binary resource APK that Robolectric reads.
set -e
T="$1"
AARS="$T/aars"
EX="$T/aar-unpacked"
GEN="$T/generated-sources/r"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$EX" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

unjar() { unzip -qo "$1" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; }

RES_ARGS=() PKGS=()
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$EX/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  # androidx.test AARs come with Robolectric: test class path only
  case "$name" in androidx.test*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unjar "$jar" "$out"
  done
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -1)" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

MANIFEST=src/main/AndroidManifest.xml
APP_RES=()
[ -d src/main/res ] && APP_RES=(-S src/main/res)
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=com.zalvotro.photon
PROPS
