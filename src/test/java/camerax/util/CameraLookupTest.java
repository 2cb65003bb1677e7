/*
 * Robolectric tests of CameraHelper's camera selection helpers. They cover filtering camera ids by
 * lens facing through a repository backed by the shadow CameraManager, chaining selection filters
 * in order, and building an id set from a primary entry and an optional secondary entry. The
 * expected results fix both ordering and identity: the input order is kept, a lone selector comes
 * back as the same instance, and the compatibility id always comes from the primary entry.
 */
package camerax.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import cameracore.CameraIdSet;
import cameracore.CameraSelection;
import cameraimpl.CameraDescriptor;
import cameraimpl.CameraEntry;
import cameraimpl.CameraInfoState;
import cameraimpl.CompatibilityId;
import cameraimpl.SelectionFilter;
import characteristics.CharacteristicsProvider;
import repository.CameraRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CameraLookupTest {

    /**
     * Characteristics that carry only a LENS_FACING value, which is all the filter reads in these
     * tests.
     */
    private static CameraCharacteristics facing(int lensFacing) {
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(chars).set(CameraCharacteristics.LENS_FACING, lensFacing);
        return chars;
    }

    @Test
    public void filterCameraIdsKeepsCamerasFacingTheSelectedWay() throws Exception {
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        // Cameras 0 and 2 share facing value 1 and camera 1 has facing value 0, so each selection
        // splits the ids differently.
        shadowOf(manager).addCamera("0", facing(1));
        shadowOf(manager).addCamera("1", facing(0));
        shadowOf(manager).addCamera("2", facing(1));
        CameraRepository repository = new CameraRepository(new CharacteristicsProvider(manager));
        ArrayList ids = new ArrayList(Arrays.asList("0", "1", "2"));

        // Matching ids keep their input order; a null selection or a null facing returns every id.
        assertEquals(Arrays.asList("0", "2"), CameraHelper.filterCameraIds(repository, new CameraSelection(1), ids));
        assertEquals(Arrays.asList("1"), CameraHelper.filterCameraIds(repository, new CameraSelection(0), ids));
        assertEquals(ids, CameraHelper.filterCameraIds(repository, null, ids));
        assertEquals(ids, CameraHelper.filterCameraIds(repository, new CameraSelection(null), ids));
    }

    @Test
    public void combineSelectorsAppliesFiltersInOrder() {
        List cameras = Arrays.asList(new CameraDescriptor("1", 0), new CameraDescriptor("0", 1), new CameraDescriptor("2", 1));
        SelectionFilter back = new CameraSelection(1);
        SelectionFilter first = list -> list.subList(0, 1);

        // With no selectors the list passes through unchanged, and a single selector is returned
        // as is rather than wrapped.
        assertEquals(cameras, CameraHelper.combineSelectors().filter(cameras));
        assertSame(back, CameraHelper.combineSelectors(back));
        // The filters run left to right: facing 1 keeps cameras 0 and 2, and taking the first of
        // those gives camera 0.
        List backThenFirst = CameraHelper.combineSelectors(back, first).filter(cameras);
        assertEquals(1, backThenFirst.size());
        assertEquals("0", ((CameraDescriptor) backThenFirst.get(0)).getCameraId());
        // In the other order the first-element filter keeps camera 1, whose facing of 0 the second
        // filter then drops.
        assertEquals(0, CameraHelper.combineSelectors(first, back).filter(cameras).size());
    }

    @Test
    public void buildCameraIdSetListsPrimaryThenSecondaryId() {
        CompatibilityId compatibilityId = new CompatibilityId("compat");
        CameraEntry primary = new CameraEntry(new CameraDescriptor("0", 1), new CameraInfoState(compatibilityId));
        CameraEntry secondary = new CameraEntry(new CameraDescriptor("1", 0), new CameraInfoState(new CompatibilityId("other")));

        // A missing secondary entry gives a one-id list; the compatibility id comes from the
        // primary entry either way.
        CameraIdSet alone = CameraHelper.buildCameraIdSet(primary, null);
        assertEquals(Arrays.asList("0"), alone.cameraIds);
        assertSame(compatibilityId, alone.compatibilityId);
        CameraIdSet pair = CameraHelper.buildCameraIdSet(primary, secondary);
        assertEquals(Arrays.asList("0", "1"), pair.cameraIds);
        assertSame(compatibilityId, pair.compatibilityId);
    }
}
