/* Stand-in for the profiler's native agent (a host that is not rebuilt): the JVM loads it through
   -agentpath, it prints the options it was given and lets the program run unprofiled. */
#include <stdio.h>

__attribute__((visibility("default")))
int Agent_OnLoad(void *vm, char *options, void *reserved) {
  fprintf(stderr, "[stand-in agent] loaded with options: %s\n", options ? options : "");
  return 0;
}
