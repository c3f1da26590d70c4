#!/bin/sh
# Build step of pom.xml (generate-sources): unpacks the AARs and the PullToRefresh apklib that
# maven-dependency-plugin copied to $1/aar, puts their classes on the class path ($1/classes),
# and links the app's res with theirs through Debian's aapt into R.java and $1/resources.ap_.
set -e
out=$1
framework=$2
mkdir -p "$out/classes" "$out/generated-sources/r"
packages=""
resdirs=""
for a in "$out"/aar/*.aar "$out"/aar/*.apklib; do
    [ -f "$a" ] || continue
    d=${a%.*}
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
        rm -rf "$d"
        mkdir -p "$d"
        unzip -q -o "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            # exit code 11: a jar that holds nothing but META-INF
            [ ! -f "$j" ] || unzip -q -o "$j" -d "$out/classes" -x 'META-INF/*' || [ $? = 11 ]
        done
    fi
    case "$a" in *.apklib) rm -rf "$out/ptr"; cp -r "$d" "$out/ptr" ;; esac
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$p"
        resdirs="$resdirs -S $d/res"
    fi
done
# The app's assets, with pdf.js under pdfjs/build/ for the monthly report page
# (assets/pdfjs/web/viewer.html): pdfjs-dist comes from the npm registry at build time, no copy is kept.
pdfjs=2.16.105
if [ ! -f "$out/npm/pdfjs-dist-$pdfjs.tgz" ]; then
    mkdir -p "$out/npm"
    (cd "$out/npm" && npm pack --silent "pdfjs-dist@$pdfjs" >/dev/null)
fi
rm -rf "$out/assets"
mkdir -p "$out/assets/pdfjs/build"
[ ! -d src/main/assets ] || cp -r src/main/assets/. "$out/assets/"
tar -xzf "$out/npm/pdfjs-dist-$pdfjs.tgz" -C "$out/assets/pdfjs/build" --strip-components=3 \
    package/legacy/build/pdf.min.js package/legacy/build/pdf.worker.min.js
assets="-A $out/assets"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-version-vectors \
    --extra-packages "$packages" \
    -M src/main/AndroidManifest.xml -S src/main/res $resdirs $assets \
    -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_"
