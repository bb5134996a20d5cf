#!/usr/bin/env bash
# Run by Maven (generate-sources) once the AARs and jars that the pom lists are in target/aars: unpacks their classes
# (with META-INF/*.kotlin_module) into target/classes, and has Debian's aapt make R for the app and for every
# library that has resources, and target/resources.ap_, the resources that Robolectric loads.
set -e
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
res=() packages=()
for jar in aars/*.jar; do
  unzip -qo "$jar" -d classes
done
for file in aars/*.aar; do
  dir=aar/$(basename "$file" .aar)
  unzip -qo "$file" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d classes
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    # aapt 1 against API 29: no <id> tags, no folders that only restate values for API 31, no lStar.
    rm -rf "$dir"/res/*-v31
    find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"\/>/d' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J generated-sources/r -F resources.ap_
