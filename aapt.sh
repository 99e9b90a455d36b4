#!/usr/bin/env bash
# Run by Maven: unpacks the AARs' classes and builds the resource apk and their R classes.
set -e
rm -rf target/aar target/gen
mkdir -p target/aar target/gen
res=()
packages=
for aar in target/dependency/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
    done
    [ -d "$dir/res" ] || continue
    # Debian's framework-res is API 29: leave out what only later versions name.
    rm -rf "$dir"/res/*-v3[0-9]*
    find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' {} +
    res+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" -J target/gen -F target/app.apk
rm target/gen/com/dalrito/taka/table/R.java
javac -nowarn -d target/classes $(find target/gen -name R.java)
