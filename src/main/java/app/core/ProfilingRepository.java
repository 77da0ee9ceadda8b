/*
 * Backs the profiling screens with two kinds of data. One is a form template parsed from JSON
 * stored under "ProfilingDetails". The other is the user's remembered parents, children and
 * locations, kept in TaskDataManager under the author guid from getAuthGuid. Each public method
 * returns an RxJava 1 Observable whose work runs when subscribed. Saves emit the stored record
 * mapped back to the model, or the input unchanged when its key field is null. When a save adds a
 * new record, a sync method fetches the stored list and hands the entries past a fixed count (10
 * children, 100 parents or locations) back to the database.
 */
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

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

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

	private Observable<FormTemplate> loadProfilingDetails(final String json){
		return Observable.create(new Observable.OnSubscribe<FormTemplate>() {
			@Override
			public void call(Subscriber<? super FormTemplate> subscriber) {
				// Parsing and mapping happen at subscription time, not when loadProfilingDetails
				// is called.
				ProfilingInfo profilingInfo = jsonParser.fromJson(json, ProfilingInfo.class);
				subscriber.onNext(profilingMapper.transform(profilingInfo));
				subscriber.onCompleted();
			}
		});
	}

	// returns the entries beyond the first n, or an empty list
	private <T> List<T> limitList(List<T> list, int n) {
		// Example: 105 entries with n=100 yields the last 5; subList is a view over the passed
		// list, not a copy.
		List<T> values = new ArrayList<>();
		if (list.size() > n)
			values = list.subList(n,list.size());
		return values;
	}

	private String getAuthGuid() {
		String guid = prefs.readString("commEmail", "");
		String authGuid = prefs.readString("authorGuid", "");
		// Prefers the stored author guid and falls back to the commEmail value; both default to
		// empty, so the result can be empty.
		String authGuidValue = !TextUtils.isEmpty(authGuid) ? authGuid : guid;
		return authGuidValue;
	}

	private List<ChildEntity> limitChildren(List<ChildEntity> childEntities) {
		return limitList(childEntities, 10);
	}

	private Observable<FormTemplate> emptyProfiling(){
		return Observable.create(new Observable.OnSubscribe<FormTemplate>() {
			@Override
			public void call(Subscriber<? super FormTemplate> subscriber) {
				// Emits null as the template when no profiling JSON is stored.
				subscriber.onNext(null);
				subscriber.onCompleted();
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
	public Observable<FormTemplate> getTemplate() {
		// prefs.contains runs when getTemplate is called, but the JSON itself is read only when
		// the result is subscribed.
		return Observable.just(prefs.contains("ProfilingDetails"))
				.flatMap((rx.functions.Func1<Boolean,
				Observable<FormTemplate>>) exists -> {
			if (exists) {
				String json = prefs.readString("ProfilingDetails",null);
				return loadProfilingDetails(json);
			}
			return emptyProfiling();
		});
	}

	@Override
	public Observable<FormSection> saveParent(final FormSection section) {
		return Observable.create(new Observable.OnSubscribe<FormSection>() {
			@Override
			public void call(Subscriber<? super FormSection> subscriber) {
				try {
					if (section.getName() != null) {
						String authGuidValue = getAuthGuid();
						ParentEntity parentEntity = ParentEntityMapper.transform(section);
						parentEntity.setAuthGuid(authGuidValue);
						parentEntity.setSelectedDate(new Date());
						// Parents are matched by author guid and name; an existing match keeps its
						// id so the save overwrites it instead of adding a duplicate.
						ParentEntity existingParent = database.getParent(authGuidValue, section.getName());
						if (existingParent == null) {
							parentEntity.setParentId(UUID.randomUUID().toString());
						}else {
							parentEntity.setParentId(existingParent.getParentId());
						}
						database.saveParent(parentEntity);
						// Only a newly added parent can grow the list, so syncParents runs just
						// then.
						if (existingParent == null) {
							syncParents();
						}
						subscriber.onNext(ParentEntityMapper.transform(parentEntity));
					}
					else {
						// A nameless section is not stored and is echoed back.
						subscriber.onNext(section);
					}
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<List<FormSection>> getFileTypes() {
		return Observable.create(new Observable.OnSubscribe<List<FormSection>>() {
			@Override
			public void call(Subscriber<? super List<FormSection>> subscriber) {
				String authGuidValue = getAuthGuid();
				List<ParentEntity> parentEntityList = database.getParents(authGuidValue);
				if (parentEntityList == null)
					parentEntityList = new ArrayList<>();
				List<FormSection> parents = ParentEntityMapper.transform(parentEntityList);
				subscriber.onNext(parents);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<ChoiceSet> loadChoiceSet() {
		return Observable.create(new Observable.OnSubscribe<ChoiceSet>() {
			@Override
			public void call(Subscriber<? super ChoiceSet> subscriber) {
				try {
					String authGuidValue = getAuthGuid();
					// Defaults to true when unset, selecting the per-parent query.
					Boolean disallowCustomValues = prefs.getBoolean("DISALLOW_CUSTOM_LOCATION_VALUES", true);
					List<LocationEntity> locationEntityList;
					if (disallowCustomValues) {
						locationEntityList = database.getLocationsByParent(authGuidValue);
					} else {
						locationEntityList = database.getLocationsByRegion(authGuidValue);
						// In the custom-values branch the region list goes through syncer.sync
						// before mapping; the same flag is passed on to the wrapper.
						syncer.sync(locationEntityList);
					}
					ChoiceSet wrapper = LocationEntityMapper.toWrapper(LocationEntityMapper.transform(locationEntityList), disallowCustomValues);
					subscriber.onNext(wrapper);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<FieldChoice> saveLocation(final FieldChoice fieldChoice) {
		return Observable.create(new Observable.OnSubscribe<FieldChoice>() {
			@Override
			public void call(Subscriber<? super FieldChoice> subscriber) {
				try {
					if (fieldChoice.getValue() == null) {
						subscriber.onNext(fieldChoice);
						subscriber.onCompleted();
						return;
					}
					String authGuidValue = getAuthGuid();

					LocationEntity locationEntity = LocationEntityMapper.transform(fieldChoice);
					locationEntity.setAuthGuid(authGuidValue);
					locationEntity.setSelectedDate(new Date());
					// Locations saved here are marked custom; syncLocations later fetches
					// locations with true passed, then sorts and trims them.
					locationEntity.setCustom(true);

					// Looked up before saveLocation so the check sees the store as it was before
					// this call.
					LocationEntity existingLocation = database.getLocation(authGuidValue, locationEntity.getLocationName());
					database.saveLocation(locationEntity);
					if (existingLocation == null)
						syncLocations();
					subscriber.onNext(LocationEntityMapper.transform(locationEntity));
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<DocumentInfo> saveChild(final DocumentInfo documentInfo) {
		return Observable.create(new Observable.OnSubscribe<DocumentInfo>() {
			@Override
			public void call(Subscriber<? super DocumentInfo> subscriber) {
				try {
					if (documentInfo.getSourceUrl() == null) {
						subscriber.onNext(documentInfo);
					}

					else {
						String authGuidValue = getAuthGuid();
						ChildEntity childEntity = ChildEntityMapper.transform(documentInfo);
						childEntity.setAuthGuid(authGuidValue);
						childEntity.setSelectedDate(new Date());
						// Children are keyed by author guid, parent name and child name; a match
						// keeps its child id so the save replaces it.
						ChildEntity existingChild = database.getChild(authGuidValue, childEntity.getParentName(), childEntity.getChildName());
						if (existingChild == null) {
							childEntity.setChildId(UUID.randomUUID().toString());
						}else {
							childEntity.setChildId(existingChild.getChildId());
						}
						database.saveChild(childEntity);
						if (existingChild == null) {
							// Trims the children under the parent name taken from the document's
							// description.
							syncChildren(documentInfo.getDescription());
						}
						subscriber.onNext(ChildEntityMapper.transform(childEntity));
					}
					subscriber.onCompleted();
				}catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<Boolean> getFlag() {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				try {
					Boolean disallowCustomValues = prefs.getBoolean("DISALLOW_CUSTOM_LOCATION_VALUES", true);
					if (disallowCustomValues) {
						// Emits the inverse of DISALLOW_CUSTOM_LOCATION_VALUES: unset means true,
						// so the result is false.
						subscriber.onNext(false);
					}else {
						subscriber.onNext(true);
					}
				} catch (Exception e) {
					subscriber.onError(e);
					return;
				}
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<List<ResolvedFormField>> listItems() {
		return Observable.create(new Observable.OnSubscribe<List<ResolvedFormField>>() {
			@Override
			public void call(Subscriber<? super List<ResolvedFormField>> subscriber) {
				String authGuidValue = getAuthGuid();
				// Fetches only work types for Voice usage.
				List<ResolvedFormField> field = WorkTypeFieldDataMapper.transform(database.getWorkTypes(
						authGuidValue, ProfilingDataSource.WorkUsage.Voice
				));
				subscriber.onNext(field);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<List<DocumentInfo>> getDocuments(@Nullable FormSection parentFormSection) {
		return Observable.create(new Observable.OnSubscribe<List<DocumentInfo>>() {

			private List<ChildEntity> sortedUnique(List<ChildEntity> items){
				// TreeSet sorts by ChildEntity's natural order and drops entries that compare
				// equal, so duplicates collapse to one.
				Set<ChildEntity> set = new TreeSet<>(items);
				List<ChildEntity> newList = new ArrayList<>(set);
				return newList;
			}
			@Override
			public void call(Subscriber<? super List<DocumentInfo>> subscriber) {
				try {
					String authGuidValue = getAuthGuid();
					Boolean onlyShowRelevantChildren = prefs.getBoolean("FilterChildMRUValuesBasedOnParent",false);
					Boolean isNewServicesSupported = prefs.getBoolean("isNewServicesSupported",false);
					List<ChildEntity> childEntityList;
					// Parent filtering needs both preferences on; a null section passes a null
					// parent name to the query.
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
					subscriber.onNext(childEntities);
					subscriber.onCompleted();
				}catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	public void syncParents(){
		String authGuidValue = getAuthGuid();
		List<ParentEntity> parentEntityList = database.getParents(authGuidValue);
		// Hands saveParents the entries after the first 100; with 100 or fewer it gets an empty
		// list.
		List<ParentEntity> list = limitParents(parentEntityList);
		database.saveParents(list, authGuidValue);
	}

	public void syncChildren(@Nullable String parentName){
		String authGuidValue = getAuthGuid();
		List<ChildEntity> childEntityList = database.getChildrenByParent(authGuidValue, parentName);
		// Only children under parentName are counted, and those past the first 10 go to
		// saveChildren along with parentName.
		List<ChildEntity> list = limitChildren(childEntityList);
		database.saveChildren(list, parentName, authGuidValue);
	}

	public void syncLocations(){
		String authGuidValue = getAuthGuid();
		List<LocationEntity> sites = database.getLocations(authGuidValue, true);
		// Sorted with LocationComparator before trimming, so which entries fall past the first
		// 100, and are deleted, depends on that order.
		Collections.sort(sites, new LocationComparator());
		List<LocationEntity> list = limitLocations(sites);
		database.deleteLocations(list);
	}

	@Override
	public Observable<Criteria> getWorkType(final String fileType) {
		return Observable.create(new Observable.OnSubscribe<Criteria>() {
			@Override
			public void call(Subscriber<? super Criteria> subscriber) {
				// Looks up the work type by the given file type and maps it straight to Criteria.
				subscriber.onNext(WorkTypeTransformer.transform(database.getWorkType(fileType)));
				subscriber.onCompleted();
			}
		});
	}
}
