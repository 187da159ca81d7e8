#!/bin/sh
# Compiles and runs the condition-script example against target/classes (build first: mvn -q -o compile).
set -e
cd "$(dirname "$0")/../.."
mkdir -p target/examples/scripts
javac -d target/examples/scripts -cp target/classes examples/scripts/RunConditionScripts.java
java -cp target/examples/scripts:target/classes RunConditionScripts
