#!/usr/bin/env python3
"""Lists in pending.txt the first-commit sources that don't compile with what is there.

Run from the checkout: python3 build/find_pending.py
It compiles all the sources (mvn -o clean compile), puts each file that an error names on pending.txt,
and compiles again, until the build is green; so the list holds only files that truly fail.
"""
import re, subprocess, sys, pathlib

ROOT = pathlib.Path(__file__).resolve().parent.parent
PENDING = ROOT / "pending.txt"
ERR = re.compile(r"^\[ERROR\] (?:file://)?/\S*?/target/src-main/(\S+?\.(?:kt|java))[:\[]")

def compile_once():
    r = subprocess.run(["mvn", "-B", "-o", "clean", "compile"], cwd=ROOT, capture_output=True, text=True)
    out = r.stdout + r.stderr
    files = {m.group(1) for l in out.splitlines() if (m := ERR.match(l))}
    return r.returncode == 0, files, out

def main():
    pending = set()
    n = 0
    while True:
        n += 1
        PENDING.write_text("".join(p + "\n" for p in sorted(pending)))
        ok, bad, out = compile_once()
        print(f"round {n}: {len(pending)} pending, {len(bad)} files with errors", flush=True)
        if ok:
            break
        if not bad:
            sys.stderr.write(out[-5000:])
            sys.exit("build fails with no file named")
        pending |= bad
    print(f"{len(pending)} files on pending.txt")

if __name__ == "__main__":
    main()
