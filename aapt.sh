#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks every AAR that the dependency plugin copied
# to $1/aar-files, puts their classes in $1/classes, merges their assets, and makes R.java and the
# resource apk with one call of Debian's aapt.
set -euo pipefail
target=$1
rm -rf "$target/aar" "$target/assets"
mkdir -p "$target/aar" "$target/assets" "$target/classes" "$target/generated-sources/r"
res=() pkgs=()
for aar in $(cd "$target/aar-files" && find . -name '*.aar' | sort); do
  # The repository layout keeps the groupId in each folder's name, so no two AARs share one.
  aar=${aar#./} dir="$target/aar/${aar%.aar}"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$target/aar-files/$aar")
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$target/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
