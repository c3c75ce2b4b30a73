/**
 * The application is created on first use, so that each test first does the host's part (see
 * AppTestBase) before Permanencia.onCreate runs.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
package app.zalrevo.QuizDAM;

import org.robolectric.annotation.experimental.LazyApplication;
