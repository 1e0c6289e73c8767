#!/usr/bin/env bash
# Android libraries (AARs) and resources for a plain Maven build; run by exec-maven-plugin at
# generate-sources.  Input: the .aar files that maven-dependency-plugin copied (repository layout) to
#   target/aars/main/...  (compile + runtime scope)
#   target/aars/test/...  (all scopes; those already in main are skipped)
# Steps:
#   1. unzip each AAR next to itself (x-1.0.aar -> x-1.0/)
#   2. unzip its classes.jar and libs/*.jar into target/classes (main) or target/test-classes (test),
#      so javac and surefire see the library classes (Maven puts no AAR on a class path)
#   3. one Debian aapt (v1) run over src/main/res + every AAR's res/ folder:
#        R.java for the app package and for each AAR package with resources (--extra-packages;
#        AAR classes.jar carry no R classes) -> target/generated-sources/r
#        compiled resource package with src/main/assets -> target/aapt/resources.ap_ (Robolectric loads it)
# Usage: aapt-package.sh <project basedir> <project build directory> <java.home>
set -euo pipefail
base=$1
build=$2
java_home=$3
framework=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }
jar="$java_home/bin/jar"
[ -x "$jar" ] || jar=jar

unzip_to() {  # unzip_to <zip file> <folder>; unzip is 4x faster than the JDK's jar tool
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && "$jar" xf "$1")
  fi
}

res_args=(-S "$base/src/main/res")   # leftmost -S wins when two folders define the same resource
pkgs=()
for scope in main test; do
  [ -d "$build/aars/$scope" ] || continue
  classes=$build/classes
  [ "$scope" = test ] && classes=$build/test-classes
  while IFS= read -r aar; do
    rel=${aar#"$build/aars/$scope/"}
    [ "$scope" = test ] && [ -f "$build/aars/main/$rel" ] && continue
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip_to "$aar" "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip_to "$j" "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 knows no <id name="x"/> tag, which AGP writes into AARs: make it <item type="id" name="x"/>
      find "$dir/res" -path '*/values*' -name '*.xml' -exec \
        sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
  done < <(find "$build/aars/$scope" -name '*.aar' | sort)
  rm -rf "$classes/META-INF"
done

gen=$build/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$build/aapt"
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" \
  -J "$gen" \
  -A "$base/src/main/assets" \
  -F "$build/aapt/resources.ap_" \
  "${extra[@]}"
