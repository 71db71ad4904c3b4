/*
 * Endpoints of the backend stand-in (see Backend) for course detail, lessons, my learning (issue 9). Seed: seed-course.json.
 */
package standin.backend;

final class CourseEndpoints {

    private CourseEndpoints() {
    }

    static void register(Backend b) {
        b.seed("/seed-course.json");
    }
}
