#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the classes of the AARs that Maven copied to target/aar on
# the class paths (Robolectric's androidx.test monitor on the test one), then has Debian's aapt make
# R and the resource apk from the app's res/ and the AARs' res/, and tells Robolectric where they are.
set -euo pipefail
t=target
res=(-S src/main/res)
for a in "$t"/aar/*.aar; do
  d=$t/aarx/$(basename "$a" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
  out=$t/classes
  if [[ $a == */monitor-* ]]; then out=$t/test-classes; fi
  if [[ -f $d/classes.jar ]]; then unzip -qo "$d/classes.jar" -d "$out"; fi
  if [[ -d $d/res && -n $(ls -A "$d/res") ]]; then res+=(-S "$d/res"); fi
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/app.apk" \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core
cat >"$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.apk
android_custom_package=com.eldafen.jiomusic
END
