#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml):
#  1. unpacks the classes of each library AAR into target/aar-classes (test-only AARs into
#     target/aar-test-classes), which start target/classes and target/test-classes afresh at each build,
#     and its resources into target/libres, rewritten where Debian's aapt (API 29) rejects them;
#  2. runs aapt once: R.java for the app, com.obridex.idv, com.obridex.authentication and each library package, and the resource
#     apk that Robolectric loads (target/app.apk);
#  3. copies the sources that the build compiles into target/src-included: src/main/java less the
#     files listed in build/excluded.txt, and the stand-ins under stubs/.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
cd "$base"

unpack() { # $1 = folder of AARs, $2 = classes folder
  local aar name
  mkdir -p "$2" "$target/libres"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    local tmp="$target/aar-tmp/$name"
    rm -rf "$tmp" && mkdir -p "$tmp"
    unzip -q -o "$aar" -d "$tmp"
    [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$2"
    for lib in "$tmp"/libs/*.jar; do
      [ -e "$lib" ] && unzip -q -o "$lib" -d "$2"
    done
    # intercom-sdk-base comes without its flexbox dependency (README): its quick-reply layouts are left out.
    [[ $name == intercom-sdk-base-* ]] && rm -f "$tmp"/res/layout/intercom_{quick_reply_layout,row_composer_suggestions_part,row_quick_reply_part}.xml
    if [ -d "$tmp/res" ] && [ -s "$tmp/R.txt" ]; then
      rm -rf "$target/libres/$name" && mkdir -p "$target/libres/$name"
      mv "$tmp/res" "$target/libres/$name/res"
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -n 1 > "$target/libres/$name/package"
    fi
    rm -rf "$tmp"
  done
}

stamp="$target/aars/.unpacked"
if [ ! -f "$stamp" ] || [ ! -d "$target/aar-classes" ] || [ "$base/pom.xml" -nt "$stamp" ]; then
  rm -rf "$target/libres"
  rm -rf "$target/aar-classes" "$target/aar-test-classes"
  unpack "$target/aars/main" "$target/aar-classes"
  unpack "$target/aars/test" "$target/aar-test-classes"
  rm -rf "$target/aar-tmp"
  # What Debian's aapt (API 29) rejects in newer library resources.
  find "$target/libres" -maxdepth 3 -type d -regextype posix-extended \
       -regex '.*/res/[a-z-]*-v(3[1-9]|[4-9][0-9])' -exec rm -rf {} +
  find "$target/libres" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
  find "$target/libres" -name '*.xml' -path '*/layout*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  touch "$stamp"
fi

# Classes: the library classes only, so that no class of a file now left out (or since changed)
# lingers from an earlier build.
rm -rf "$target/classes" "$target/test-classes"
cp -al "$target/aar-classes" "$target/classes"
cp -al "$target/aar-test-classes" "$target/test-classes"

# Sources
src="$target/src-included"
rm -rf "$src" && mkdir -p "$src"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./#src/main/java/#' \
  | grep -vxF -f <(grep -v '^\s*#' "$base/build/excluded.txt" | sed '/^\s*$/d') \
  | sed 's#^src/main/java/##' | tar -cf - -T - ) | tar -xf - -C "$src"
if [ -d stubs ]; then
  (cd stubs && find . -type f \( -name '*.java' -o -name '*.kt' \) -not -path './server/*' | tar -cf - -T -) | tar -xf - -C "$src"
fi

# Resources
mkdir -p src/main/assets
args=()
extra="com.obridex.idv:com.obridex.authentication"
for d in "$target"/libres/*/; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  extra="$extra:$(cat "$d/package")"
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${args[@]}" -A src/main/assets -m -J "$src" \
  -F "$target/app.apk" --extra-packages "$extra"
