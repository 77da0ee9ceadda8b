package app.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.location.LocationComparator;
import app.location.LocationSyncer;
import app.model2.DocumentInfo;
import app.model2.FieldChoice;
import app.model2.ChoiceSet;
import app.model2.Criteria;
import app.model2.FormSection;
import app.model2.FormTemplate;
import app.model2.ResolvedFormField;
import app.prefs.ItemRepository;
import app.prefs.Preferences;
import app.repository.ProfilingDataSource;
import app.repository.TaskDataManager;

import com.brilatro.android.data.entity.mapper.ChildEntityMapper;
import com.brilatro.android.data.entity.mapper.LocationEntityMapper;
import com.brilatro.android.data.entity.mapper.ParentEntityMapper;
import com.brilatro.android.data.entity.mapper.ProfilingDetailsMapper;
import com.brilatro.android.data.entity.mapper.WorkTypeFieldDataMapper;
import com.brilatro.android.data.entity.mapper.WorkTypeTransformer;
import com.brilatro.android.data.entity.profilingmodels.ChildEntity;
import com.brilatro.android.data.entity.profilingmodels.LocationEntity;
import com.brilatro.android.data.entity.profilingmodels.ParentEntity;
import com.brilatro.android.data.entity.settingsmodels.ProfilingInfo;
import com.brilatro.android.data.utils.ProfilingFormatter;

import ha.e_2;
import ha.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Parents, children and locations are stored per author key, which getAuthGuid returns.
 */
public class ProfilingRepository implements ItemRepository {

	private final TaskDataManager database;
	private final Preferences prefs;

	private final ProfilingDetailsMapper profilingMapper;
	private final ProfilingFormatter jsonParser;
	private final LocationSyncer syncer;

	public ProfilingRepository(TaskDataManager storage, Preferences prefs, ProfilingDetailsMapper profilingMapper, ProfilingFormatter jsonParser, LocationSyncer syncer) {
		this.database = storage;
		this.prefs = prefs;
		this.profilingMapper = profilingMapper;
		this.jsonParser = jsonParser;
		this.syncer = syncer;
	}

	private e_2<FormTemplate> loadProfilingDetails(final String json){
		return e_2.k(new e_2.a_2<FormTemplate>() {
			@Override
			public void d(k_2<? super FormTemplate> subscriber) {
				ProfilingInfo profilingInfo = jsonParser.fromJson(json, ProfilingInfo.class);
				subscriber.c(profilingMapper.transform(profilingInfo));
				subscriber.b();
			}
		});
	}

	// returns the entries beyond the first n, or an empty list
	private <T> List<T> limitList(List<T> list, int n) {
		List<T> values = new ArrayList<>();
		// subList returns a view backed by list, not a copy. Example: 105 entries with n=100 give
		// entries 100 to 104.
		if (list.size() > n)
			values = list.subList(n,list.size());
		return values;
	}

	/**
	 * authorGuid wins when non-empty, otherwise commEmail is used. If both are absent the key is
	 * "".
	 */
	private String getAuthGuid() {
		String guid = prefs.readString("commEmail", "");
		String authGuid = prefs.readString("authorGuid", "");
		String authGuidValue = !TextUtils.isEmpty(authGuid) ? authGuid : guid;
		return authGuidValue;
	}

	private List<ChildEntity> limitChildren(List<ChildEntity> childEntities) {
		// Entries after the first 10 are returned.
		return limitList(childEntities, 10);
	}

	/**
	 * Emits null when no profiling details are stored.
	 */
	private e_2<FormTemplate> emptyProfiling(){
		return e_2.k(new e_2.a_2<FormTemplate>() {
			@Override
			public void d(k_2<? super FormTemplate> subscriber) {
				subscriber.c(null);
				subscriber.b();
			}
		});
	}

	private List<LocationEntity> limitLocations(List<LocationEntity> locationEntities) {
		return limitList(locationEntities, 100);
	}

	private List<ParentEntity> limitParents(List<ParentEntity> parentEntities) {
		return limitList(parentEntities, 100);
	}

	@Override
	public e_2<FormTemplate> getProfilingDetails() {
		return e_2.E(prefs.contains("ProfilingDetails"))
				.t((la.e_2<Boolean,
				e_2<FormTemplate>>) exists -> {
			// The key is read only when present, so loadProfilingDetails never receives the null
			// default.
			if (exists) {
				String json = prefs.readString("ProfilingDetails",null);
				return loadProfilingDetails(json);
			}
			return emptyProfiling();
		});
	}

	@Override
	public e_2<FormSection> addParent(final FormSection section) {
		return e_2.k(new e_2.a_2<FormSection>() {
			@Override
			public void d(k_2<? super FormSection> subscriber) {
				try {
					// A section without a name is echoed back without being stored.
					if (section.getName() != null) {
						String authGuidValue = getAuthGuid();
						ParentEntity parentEntity = ParentEntityMapper.transform(section);
						parentEntity.setAuthGuid(authGuidValue);
						parentEntity.setSelectedDate(new Date());
						// An existing parent with the same author and name keeps its id, so
						// re-adding updates it instead of adding a duplicate. syncParents runs
						// only for a new parent.
						ParentEntity existingParent = database.getParent(authGuidValue, section.getName());
						if (existingParent == null) {
							parentEntity.setParentId(UUID.randomUUID().toString());
						}else {
							parentEntity.setParentId(existingParent.getParentId());
						}
						database.saveParent(parentEntity);
						if (existingParent == null) {
							syncParents();
						}
						subscriber.c(ParentEntityMapper.transform(parentEntity));
					}
					else {
						subscriber.c(section);
					}
					subscriber.b();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public e_2<List<FormSection>> getParents() {
		return e_2.k(new e_2.a_2<List<FormSection>>() {
			@Override
			public void d(k_2<? super List<FormSection>> subscriber) {
				String authGuidValue = getAuthGuid();
				List<ParentEntity> parentEntityList = database.getParents(authGuidValue);
				if (parentEntityList == null)
					parentEntityList = new ArrayList<>();
				List<FormSection> parents = ParentEntityMapper.transform(parentEntityList);
				subscriber.c(parents);
				subscriber.b();
			}
		});
	}

	@Override
	public e_2<ChoiceSet> getLocations() {
		return e_2.k(new e_2.a_2<ChoiceSet>() {
			@Override
			public void d(k_2<? super ChoiceSet> subscriber) {
				try {
					String authGuidValue = getAuthGuid();
					// Defaults to true. True reads locations by parent. False reads them by region
					// and also passes them to syncer.
					Boolean disallowCustomValues = prefs.getBoolean("DISALLOW_CUSTOM_LOCATION_VALUES", true);
					List<LocationEntity> locationEntityList;
					if (disallowCustomValues) {
						locationEntityList = database.getLocationsByParent(authGuidValue);
					} else {
						locationEntityList = database.getLocationsByRegion(authGuidValue);
						syncer.sync(locationEntityList);
					}
					ChoiceSet wrapper = LocationEntityMapper.toWrapper(LocationEntityMapper.transform(locationEntityList), disallowCustomValues);
					subscriber.c(wrapper);
					subscriber.b();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public e_2<FieldChoice> addLocation(final FieldChoice fieldChoice) {
		return e_2.k(new e_2.a_2<FieldChoice>() {
			@Override
			public void d(k_2<? super FieldChoice> subscriber) {
				try {
					// A choice with a null value is echoed back and nothing is stored.
					if (fieldChoice.getValue() == null) {
						subscriber.c(fieldChoice);
						subscriber.b();
						return;
					}
					String authGuidValue = getAuthGuid();

					LocationEntity locationEntity = LocationEntityMapper.transform(fieldChoice);
					locationEntity.setAuthGuid(authGuidValue);
					locationEntity.setSelectedDate(new Date());
					locationEntity.setCustom(true);

					// Looked up before the save, so syncLocations runs only when the name was not
					// already stored for this author.
					LocationEntity existingLocation = database.getLocation(authGuidValue, locationEntity.getLocationName());
					database.saveLocation(locationEntity);
					if (existingLocation == null)
						syncLocations();
					subscriber.c(LocationEntityMapper.transform(locationEntity));
					subscriber.b();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public e_2<DocumentInfo> addChild(final DocumentInfo documentInfo) {
		return e_2.k(new e_2.a_2<DocumentInfo>() {
			@Override
			public void d(k_2<? super DocumentInfo> subscriber) {
				try {
					// A null sourceUrl echoes the document back unchanged.
					if (documentInfo.getSourceUrl() == null) {
						subscriber.c(documentInfo);
					}

					else {
						String authGuidValue = getAuthGuid();
						ChildEntity childEntity = ChildEntityMapper.transform(documentInfo);
						childEntity.setAuthGuid(authGuidValue);
						childEntity.setSelectedDate(new Date());
						// Matched by author, parent name and child name. A match keeps its child
						// id.
						ChildEntity existingChild = database.getChild(authGuidValue, childEntity.getParentName(), childEntity.getChildName());
						if (existingChild == null) {
							childEntity.setChildId(UUID.randomUUID().toString());
						}else {
							childEntity.setChildId(existingChild.getChildId());
						}
						database.saveChild(childEntity);
						if (existingChild == null) {
							syncChildren(documentInfo.getDescription());
						}
						subscriber.c(ChildEntityMapper.transform(childEntity));
					}
					subscriber.b();
				}catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public e_2<Boolean> isCustomLocationAllowed() {
		return e_2.k(new e_2.a_2<Boolean>() {
			@Override
			public void d(k_2<? super Boolean> subscriber) {
				try {
					Boolean disallowCustomValues = prefs.getBoolean("DISALLOW_CUSTOM_LOCATION_VALUES", true);
					if (disallowCustomValues) {
						subscriber.c(false);
					}else {
						subscriber.c(true);
					}
				} catch (Exception e) {
					subscriber.onError(e);
				}
				subscriber.b();
			}
		});
	}

	@Override
	public e_2<List<ResolvedFormField>> getVoiceWorkTypes() {
		return e_2.k(new e_2.a_2<List<ResolvedFormField>>() {
			@Override
			public void d(k_2<? super List<ResolvedFormField>> subscriber) {
				String authGuidValue = getAuthGuid();
				List<ResolvedFormField> field = WorkTypeFieldDataMapper.transform(database.getWorkTypes(
						authGuidValue, ProfilingDataSource.WorkUsage.Voice
				));
				subscriber.c(field);
				subscriber.b();
			}
		});
	}

	@Override
	public e_2<List<DocumentInfo>> getChildren(@Nullable FormSection parentFormSection) {
		return e_2.k(new e_2.a_2<List<DocumentInfo>>() {

			private List<ChildEntity> sortedUnique(List<ChildEntity> items){
				// TreeSet uses ChildEntity's natural ordering both to sort and to drop entries
				// that compare equal. A ChildEntity that is not Comparable throws
				// ClassCastException here.
				Set<ChildEntity> set = new TreeSet<>(items);
				List<ChildEntity> newList = new ArrayList<>(set);
				return newList;
			}
			@Override
			public void d(k_2<? super List<DocumentInfo>> subscriber) {
				try {
					String authGuidValue = getAuthGuid();
					Boolean onlyShowRelevantChildren = prefs.getBoolean("FilterChildMRUValuesBasedOnParent",false);
					Boolean isNewServicesSupported = prefs.getBoolean("isNewServicesSupported",false);
					List<ChildEntity> childEntityList;
					// Filters by parent only when both flags are true. A null parentFormSection
					// passes a null parentName.
					if (onlyShowRelevantChildren && isNewServicesSupported) {
						String parentName = null;
						if (parentFormSection != null)
							parentName = parentFormSection.getName();
						childEntityList = database.getChildrenByParent(authGuidValue,parentName);
					} else {
						childEntityList = database.getChildren(authGuidValue);
						childEntityList = sortedUnique(childEntityList);
					}
					List<DocumentInfo> childEntities = ChildEntityMapper.transform(childEntityList);
					subscriber.c(childEntities);
					subscriber.b();
				}catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	public void syncParents(){
		String authGuidValue = getAuthGuid();
		List<ParentEntity> parentEntityList = database.getParents(authGuidValue);
		// Entries after the first 100 are handed to saveParents.
		List<ParentEntity> list = limitParents(parentEntityList);
		database.saveParents(list, authGuidValue);
	}

	public void syncChildren(@Nullable String parentName){
		String authGuidValue = getAuthGuid();
		List<ChildEntity> childEntityList = database.getChildrenByParent(authGuidValue, parentName);
		// Entries after the first 10 for this parentName are handed to saveChildren.
		List<ChildEntity> list = limitChildren(childEntityList);
		database.saveChildren(list, parentName, authGuidValue);
	}

	public void syncLocations(){
		String authGuidValue = getAuthGuid();
		List<LocationEntity> sites = database.getLocations(authGuidValue, true);
		// The sort must come before limiting, because it decides which entries fall after the
		// first 100 and are passed to deleteLocations.
		Collections.sort(sites, new LocationComparator());
		List<LocationEntity> list = limitLocations(sites);
		database.deleteLocations(list);
	}

	@Override
	public e_2<Criteria> getWorkType(final String fileType) {
		return e_2.k(new e_2.a_2<Criteria>() {
			@Override
			public void d(k_2<? super Criteria> subscriber) {
				subscriber.c(WorkTypeTransformer.transform(database.getWorkType(fileType)));
				subscriber.b();
			}
		});
	}
}
