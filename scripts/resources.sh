#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml): unpacks the AARs that the dependency plugin copied to
# target/aar and target/aar-test, puts their classes into target/classes and target/test-classes,
# and links their resources and the app's with Debian's aapt2 into target/resources.ap_, the
# resources APK that Robolectric loads.
# The R classes of the library packages go to target/generated-sources/r; the app's R and
# androidx.recyclerview's R are committed under src/main/java, and res/values/public.xml keeps
# their ids.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
WORK=$T/aar-unpacked
GEN=$T/generated-sources/r
rm -rf "$WORK" "$GEN"
mkdir -p "$WORK" "$GEN" "$T/classes"

links=()
packages=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$WORK/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.recyclerview.R is committed; aapt2 must not write a second one.
    [ "$package" != androidx.recyclerview ] && packages+=("$package")
    [ -d "$dir/res" ] || continue
    # framework-res.apk is API 29: leave out what only newer platforms define.
    for qualified in "$dir"/res/*-v*; do
        level=$(basename "$qualified" | sed -n 's/.*-v\([0-9]\+\)$/\1/p')
        [ -n "$level" ] && [ "$level" -gt 29 ] && rm -rf "$qualified"
    done
    find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<attr name="android:lStar"[^>]*/>##g' \
        -e 's#<item name="android:lStar">[^<]*</item>##g' \
        -e 's# android:lStar="[^"]*"##g' {} +
    [ -n "$(ls -A "$dir/res")" ] || continue
    aapt2 compile --dir "$dir/res" -o "$WORK/$name.flata"
    links+=(-R "$WORK/$name.flata")
done

# Robolectric's AARs, which Maven puts on the test classpath as they are.
mkdir -p "$T/test-classes"
for aar in "$T"/aar-test/*.aar; do
    unzip -q -o "$aar" classes.jar -d "$WORK/test"
    unzip -q -o "$WORK/test/classes.jar" -d "$T/test-classes"
done

aapt2 compile --dir src/main/res -o "$WORK/app.flata"
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
    --java "$GEN" --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    "${links[@]}" -R "$WORK/app.flata"
rm -f "$GEN/com/uc/App108/R.java"
# androidx.core reads R.styleable.X_android_lStar, which went with the attribute above.
find "$GEN" -name R.java -exec sed -i -E \
    's/^(\s*public static final int )(\w+)_lStar=([0-9]+);/&\n\1\2_android_lStar=\3;/' {} +
