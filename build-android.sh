#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes where javac and surefire look (target/classes, test-only ones in
# target/test-classes), makes R and target/resources.ap_ with Debian's aapt, and makes the
# stand-in backend's certificate, the trust store and the hosts file that point the app at it.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res=""
pkgs="com.valsafen.android"
for f in $T/aars/*.aar; do
    n=$(basename "$f" .aar)
    d=$T/aar/$n
    [ -d "$d" ] || unzip -qo "$f" -d "$d"
    out=$T/classes
    case $n in androidx.test.*|androidx.tracing.*) out=$T/test-classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        # unzip says 11 for a jar that holds nothing but META-INF
        [ ! -f "$j" ] || unzip -qo "$j" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
    done
    [ -d "$d/res" ] && res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$pkgs"

echo "${STUB_ADDRESS:-127.0.0.1} login.tvservice.example api.rudo.video" > $T/hosts
if [ ! -f $T/stub-truststore.jks ]; then
    keytool -genkeypair -keystore $T/stub-keystore.jks -storepass changeit -keypass changeit \
        -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=login.tvservice.example \
        -ext san=dns:login.tvservice.example,dns:api.rudo.video,ip:127.0.0.1 -noprompt
    keytool -exportcert -keystore $T/stub-keystore.jks -storepass changeit -alias stub -file $T/stub.crt
    cacerts=$(dirname "$(readlink -f "$(command -v java)")")/../lib/security/cacerts
    keytool -importkeystore -srckeystore "$cacerts" -srcstorepass changeit \
        -destkeystore $T/stub-truststore.jks -deststorepass changeit -noprompt >/dev/null 2>&1 || true
    keytool -importcert -keystore $T/stub-truststore.jks -storepass changeit -alias stub \
        -file $T/stub.crt -noprompt
fi
