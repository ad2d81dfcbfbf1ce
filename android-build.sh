#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs and jars that maven-dependency-plugin copied into
# target/, links the app's resources with theirs through Debian's aapt (R classes in target/r, the
# resource table in target/app.ap_), and tells Robolectric where those are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/lib" "$t/r" && mkdir -p "$t/lib" "$t/r" "$t/classes" "$t/test-classes/com/android/tools"
res=() pkgs=()
for f in "$t"/aar/*; do
  d=$t/lib/$(basename "$f")
  if [[ $f == *.jar ]]; then unzip -qo "$f" -d "$t/classes"; continue; fi
  unzip -qo "$f" -d "$d" && unzip -qo "$d/classes.jar" -d "$t/classes"
  [[ -d $d/res ]] || continue
  # aapt1 knows neither <id> nor android:lStar, which framework-res (API 29) lacks.
  { grep -rlE '<id |android:lStar' "$d/res" || true; } | xargs -r sed -i -E \
    's/<id name=/<item type="id" name=/; s/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/'
  res+=(-S "$d/res") pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml")")
done
for f in "$t"/test-aar/*.aar; do
  d=$t/lib/$(basename "$f") && unzip -qo "$f" -d "$d" && unzip -qo "$d/classes.jar" -d "$t/test-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/r" -F "$t/app.ap_"
# The committed R.java, with its pinned ids, stays the app's own.
rm "$t/r/com/bellanor/mk48/R.java"
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" "android_resource_apk=$t/app.ap_" \
  android_custom_package=com.bellanor.mk48 > "$t/test-classes/com/android/tools/test_config.properties"
