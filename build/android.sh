#!/usr/bin/env bash
# Android part of the build: unpacks the AARs that Maven copied, puts their classes on the
# class paths, makes R with Debian's aapt and tells Robolectric where the app's resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/test-config/com/android/tools $T/no-sources
rm -rf $T/aar/x && mkdir -p $T/aar/x

classes() { # jar folder: its classes, if any (unzip warns with 1 on an empty jar, 11 on one with no match)
  local rc=0
  unzip -qo "$1" -d "$2" -x 'META-INF/*' || rc=$?
  [ $rc = 0 ] || [ $rc = 1 ] || [ $rc = 11 ]
}

unpack() { # aar -> folder
  local d=$T/aar/x/$(basename "$1" .aar)
  mkdir -p "$d" && unzip -qo "$1" -d "$d"
  echo "$d"
}

res=() packages=()
for aar in $T/aar/main/*.aar; do
  d=$(unpack "$aar")
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && classes "$jar" $T/classes
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -f "$d/classes.jar" ] && [ "$(unzip -p "$d/classes.jar" | grep -ac "${pkg//.//}/R\\$" || true)" != 0 ]; then
    packages+=("$pkg")
  fi
done
for aar in $T/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] && continue
  d=$(unpack "$aar")
  [ -f "$d/classes.jar" ] && classes "$d/classes.jar" $T/test-classes
done

# the library packages that depend on others come first: design before appcompat
mapfile -t ordered < <(printf '%s\n' "${res[@]}" | grep -v '^-S$' | sort -r)
sargs=()
for r in "${ordered[@]}"; do sargs+=(-S "$r"); done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${sargs[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ralnero.cheers
PROPS
