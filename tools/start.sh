#!/usr/bin/env bash
# Builds the app and starts it in Robolectric, as README.md describes.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.classpath
java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/test.classpath)" xfkj.fitpro.AppStart
