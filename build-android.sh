#!/usr/bin/env bash
# Unpacks the aar libraries Maven copied to target/aars (their classes.jar into target/classes, or
# target/test-classes for test-scope ones) and runs aapt over the app's and the libraries' res:
# R classes into target/generated-sources/r, the resource apk Robolectric reads into target/.
set -e
cd "$(dirname "$0")"
res_apk=$1
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-x
res_args=(); pkgs=()
for scope_dir in $t/aars/*; do
  scope=$(basename "$scope_dir")
  out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
  for aar in "$scope_dir"/*.aar; do
    [ -e "$aar" ] || continue
    x=$t/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$x" ]; then
      mkdir -p "$x" && unzip -qo "$aar" -d "$x"
      [ -f "$x/classes.jar" ] && (cd $out && unzip -qo "$OLDPWD/$x/classes.jar")
    fi
    if [ "$scope" != test ] && [ -d "$x/res" ]; then
      res_args+=(-S "$x/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$res_apk" -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dataoke.shoppingguide.app547417
P
