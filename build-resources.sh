#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class paths, and links every library's resources and the
# app's (src/main/res, src/main/assets) with Debian's aapt2 into target/resources.apk and the R
# classes in target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/generated-sources/r" "$t/aapt"
mkdir -p "$t/generated-sources/r" "$t/aapt" "$t/classes" "$t/test-classes"

links=()
packages=()
for scope in main test; do
    classes=$t/classes
    [ "$scope" = test ] && classes=$t/test-classes
    for aar in "$t/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$t/aars/$scope-unpacked/$name
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
        if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$t/aapt/$name.zip"
            links+=(-R "$t/aapt/$name.zip")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
done

aapt2 compile --dir src/main/res -o "$t/aapt/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml \
    "${links[@]}" -R "$t/aapt/app.zip" \
    -A src/main/assets \
    --extra-packages "$extra" \
    --java "$t/generated-sources/r" \
    -o "$t/resources.apk"
