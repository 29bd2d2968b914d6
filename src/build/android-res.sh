#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#   $1 basedir  $2 build dir (target)  $3 app package  $4 framework-res.apk
# Input : target/aars/{main,test}/*.aar   (copied there by maven-dependency-plugin)
# Output: target/classes/**        <- classes.jar (+ libs/*.jar) of every main AAR
#         target/test-classes/**   <- classes.jar of every test-scope AAR (androidx.test:monitor, ...)
#         target/generated-sources/r/**/R.java  for the app package + every AAR package with resources
#         target/android/resources.ap_          binary resources for Robolectric
set -euo pipefail
base=$1 out=$2 pkg=$3 fw=$4
work=$out/android
gen=$out/generated-sources/r

rm -rf "$work" "$gen"
mkdir -p "$work/aar" "$gen" "$out/classes" "$out/test-classes"

res_args=()      # -S for each AAR that has resources
extra_pkgs=()    # their manifest packages -> --extra-packages
for scope in main test; do
  dest=$out/classes; [ "$scope" = test ] && dest=$out/test-classes
  for aar in "$out/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$work/aar/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
    if [ "$scope" = main ] && [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
      res_args+=(-S "$dir/res")
      extra_pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
    fi
  done
done

extra=$(IFS=:; echo "${extra_pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I "$fw" \
  -J "$gen" \
  --custom-package "$pkg" \
  --extra-packages "$extra" \
  -F "$work/resources.ap_"

# The app keeps its own com/prilaza/storeb/Manifest.java: drop the ones aapt writes for the
# <permission> of the manifest.
find "$gen" -name Manifest.java -delete
