#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (classes into target/classes,
# test-scope ones into target/test-classes), then links the app's resources with theirs through
# Debian's aapt against API 29's framework-res: target/app.ap_ for Robolectric, and the libraries'
# R classes in target/generated-sources/r. The app's own R.java is committed and stays.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res_args=() packages=()
# The pom's order: dependents first, so the left-most -S (the app, then the nearest library) wins.
for av in $(grep -o '<artifactId>[^<]*</artifactId><version>[^<]*</version><type>aar</type>[^/]*' pom.xml \
        | sed -E 's#<artifactId>([^<]*)</artifactId><version>([^<]*)</version>.*#\1-\2#'); do
    x="$t/aar-x/$av"
    mkdir -p "$x"
    (cd "$x" && jar xf "../../aar/$av.aar")
    out="$t/classes"
    grep -q "<artifactId>${av%-*}</artifactId><version>${av##*-}</version><type>aar</type><scope>test" pom.xml && out="$t/test-classes"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -f "$j" ] && (cd "$out" && jar xf "$OLDPWD/$j" && rm -rf META-INF/MANIFEST.MF)
    done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
        # What aapt 1 refuses in these libraries' res/.
        find "$x/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        find "$x/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$x/res")
        packages+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/app.ap_"
rm -f "$t/generated-sources/r/com/alvimex/video/R.java"
