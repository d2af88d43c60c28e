/*
 * Keeps a local cache of images in step with the server by running numbered syncs of download,
 * upload and delete requests. startSync, reached from connectivity broadcasts, flush and
 * syncIfStale, calls startSyncIfNeeded2, which resets state, aligns stored images with settings
 * and dependents, filters the images needing work, builds one request each and submits the first
 * two. Responses arrive through event bus subscriptions; each handler checks the request's stamped
 * sync token, updates the store, dispatches a ResourceEvent and submits the next queued request.
 * All shared state (token, queue, counts, open streams, pending downloads) is read and written
 * under one lock object.
 */
package com.elrifen.ezreceipts.ui.managers;

import app.di.AppInjector;
import locator.ServiceLocator;
import app.logging.LogManager;
import app.logging.Logger2;
import repository.CurrentSessionRepository;
import app.repository.FlagHolder;
import app.cache.ImageCache;
import app.phone.DateFormatter;
import app.ralladex.ClientConfigurationTranslator;
import ralladex.EmployeeAppSettingsRepository;
import cfms.translation.EntityToSettingsTranslator;
import files.FileUtil;
import local.LocalRequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elrifen.d_entity.bean.CfmsSettingsEntity;
import com.elrifen.d_entity.bean.ClientConfigurationEntity;
import com.elrifen.d_entity.bean.Dependent2;
import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.bean.DPImageInfo;
import com.elrifen.ezreceipts.bean.FullCfmsSettings;
import com.elrifen.ezreceipts.bean.ImageInfo;
import com.elrifen.ezreceipts.bean.StorageCfmsSettings;
import com.elrifen.ezreceipts.bean.store.CfmsSettingsStore;
import com.elrifen.ezreceipts.bean.store.ImageInfoStore;
import com.elrifen.ezreceipts.bean.xml.clientconfig.ClientConfiguration;
import com.elrifen.ezreceipts.bean.xml.userall.Dependent;
import com.elrifen.ezreceipts.bean.xml.userall.UserProfile;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.comm.net.http.request.DeleteImageRequest;
import com.elrifen.ezreceipts.comm.net.http.request.ImageDownloadRequest;
import com.elrifen.ezreceipts.comm.net.http.request.ImageUploadRequest;
import com.elrifen.ezreceipts.comm.net.http.request.ImageRequest;
import com.elrifen.ezreceipts.util.file.FileWriteIOException;
import com.elrifen.framework.comm.ErrorMessage;
import com.elrifen.framework.comm.Event;
import com.elrifen.framework.comm.EventBus;
import com.elrifen.framework.comm.ExtendedMessage;
import com.elrifen.framework.comm.Request;
import com.elrifen.framework.comm.Response;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Manages downloading and caching of resources (e.g. images) as well as synchronizing resources with the server
 */
public class ResourcesManager
{
  private static final Logger2 LOG = LogManager.getInstance().getLogger(ResourcesManager.class);

  /**
   * Created on the first getInstance call and returned by every later one.
   */
  private static ResourcesManager instance = null;

  /**
   * Guards syncToken, the request queue, inFlightCount, openStreams and pendingDownloads;
   * getSyncLock and getLockObject hand it out so callers can hold it around their own store work.
   */
  private final Object lock = new Object();
  // incremented on every reset; results belonging to an older token are ignored
  private int syncToken;

  /**
   * Filled by AppInjector in the constructor; supplies the session key passed as session username
   * when startSync begins a sync.
   */
  @Inject CurrentSessionRepository currentSessionRepository;
  /**
   * Its flag is one of the three conditions startSync checks before starting.
   */
  @Inject FlagHolder loginStatusRepository;

  /**
   * Looked up from ServiceLocator when the instance is constructed, so the locator must already
   * hold these three services.
   */
  private final CfmsSettingsStore cfmsSettingsStore = (CfmsSettingsStore) ServiceLocator.get(CfmsSettingsStore.class);
  private final ImageInfoStore imageInfoStore = (ImageInfoStore) ServiceLocator.get(ImageInfoStore.class);
  private final EventBus dispatcher = (EventBus) ServiceLocator.get(EventBus.class);

  /**
   * Output streams writeStream has open; reset closes them all so a download from a dropped sync
   * cannot keep writing.
   */
  private final List openStreams = new ArrayList();
  /**
   * Requests built by createRequest and not yet submitted, kept in sorted order; dispatchQueued
   * takes them from the front.
   */
  private final List queuedRequests = new ArrayList();
  /**
   * Images whose download request belongs to the current sync and has not been handled;
   * postIdleEvent fires only when this is empty.
   */
  private final List pendingDownloads = new ArrayList();
  /**
   * Elapsed-realtime value recorded by reset, compared by syncIfStale.
   */
  private long lastSyncTime;
  private int inFlightCount;

  /**
   * Injection runs before registerListeners, so the injected repositories are set before any
   * broadcast can reach startSync.
   */
  public ResourcesManager()
  {
    AppInjector.tryGetInstance().inject(this);
    registerListeners();
  }

  public static ResourcesManager getInstance()
  {
    if ( instance == null )
    {
      instance = new ResourcesManager();
    }
    return instance;
  }

  /**
   * Returns the app files directory joined with "resources", or null only when joinPath throws
   * ResourcesManagerException.
   */
  private String getResourcesDir()
  {
    try
    {
      return DateFormatter.joinPath(EzReceiptsApp.getInstance().getFilesDir().getAbsolutePath(), "resources");
    } catch (ResourcesManagerException unused)
    {
    }

    return null;
  }

  /**
   * Joins the resources directory, then "complete", then fileName; null if either join throws
   * ResourcesManagerException.
   */
  public String getCompletedFilePath(String fileName)
  {
    try
    {
      return DateFormatter.joinPath(DateFormatter.joinPath(getResourcesDir(), "complete"), fileName);
    } catch (ResourcesManagerException unused)
    {
    }

    return null;
  }

  /**
   * Directory for partial downloads; clearTemporary and reset delete it as a whole.
   */
  public String getIncompleteDir()
  {
    try
    {
      return DateFormatter.joinPath(getResourcesDir(), "incomplete");
    } catch (ResourcesManagerException unused)
    {
    }

    return null;
  }

  public Object getSyncLock()
  {
    return lock;
  }

  public Object getLockObject()
  {
    return lock;
  }

  /**
   * The dependent step's photo: the new file (null keeps the current one), its update date and
   * the part of it shown.
   */
  public void saveDependentPhoto(DPImageInfo imageInfo, String newFilePath, String lastUpdateDate, Rect bitmapSubset) throws FileWriteIOException, FileNotFoundException
  {
    // Uses the bitmap variant because the declared type is DPImageInfo, so the subset is stored
    // and cache entries evicted even when newFilePath is null.
    finishDownloadWithBitmap(imageInfo, newFilePath, lastUpdateDate, bitmapSubset);
  }

  /**
   * Deletes the temporary files: the partial downloads.
   */
  public void clearTemporary()
  {
    // Held so the deletion cannot interleave with reset or with writeStream creating its output
    // file, both of which run under the same lock.
    synchronized (lock)
    {
      FileUtil.deleteFileOrFolder(getIncompleteDir());
    }
  }

  /**
   * Sends the changed images to the server (a sync).
   */
  public void flush()
  {
    // May do nothing: startSync starts only when online, flagged as logged in and with no
    // submitted request still unanswered.
    startSync();
  }

  public int getCurrentSyncToken()
  {
    // Read without taking the lock.
    return syncToken;
  }

  /**
   * Routes the three response types to their handlers and starts a sync on each local
   * "connectivityChanged" broadcast. Download responses go to downloadImage, which does its file
   * work in a separate LocalRequest.
   */
  private void registerListeners()
  {
    dispatcher.subscribe(event -> downloadImage((Response) event.getData()), CommEvents.FILE_DOWNLOAD_RESPONSE);
    dispatcher.subscribe(event -> onUploadResponse((Response) event.getData()), CommEvents.FILE_UPLOAD_RESPONSE);
    dispatcher.subscribe(event -> onDeleteResponse((Response) event.getData()), CommEvents.FILE_DELETE_RESPONSE);
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context context, Intent intent)
      {
        // startSync() itself skips the sync when offline or while requests are in flight.
        if ( "connectivityChanged".equals(intent.getAction()) )
        {
          startSync();
        }
      }
    };
    IntentFilter filter = new IntentFilter();
    filter.addAction("connectivityChanged");
    LocalBroadcastManager.getInstance(EzReceiptsApp.getInstance()).registerReceiver(connectivityReceiver, filter);
  }

  /**
   * Handles an upload response. For the current sync it decrements inFlightCount, records the
   * server's last-modified value and remote location on success, dispatches a ResourceEvent
   * carrying any error, and submits the next queued request.
   */
  private void onUploadResponse(Response response)
  {
    Request request;
    ImageInfo imageInfo;
    if ( Integer.parseInt("0") != 0 )
    {
      imageInfo = null;
      request = null;
    } else
    {
      request = response.getRequest();
      imageInfo = ((ImageUploadRequest) request).getImageInfo();
    }
    synchronized (lock)
    {
      // The sync token was stamped with setRetryCount in createRequest; a response from a sync
      // dropped by reset has an older token and is ignored without touching counts, since reset
      // already zeroed inFlightCount.
      if ( ((ImageUploadRequest) request).getRetryCount() == syncToken )
      {
        ResourceEvent resourceEvent;
        inFlightCount = Integer.parseInt("0") != 0 ? 1 : inFlightCount - 1;
        if ( response.getStatus() == 0 )
        {
          try
          {
            // With a null path no file moves; a non-empty last-modified value becomes both the
            // last update date and the cached version date, so enqueueSyncRequests finds them
            // equal and does not download the just-uploaded image.
            finishDownload(imageInfo, null, ((ImageUploadRequest.ImageUploadResponse) response).getLastModified());
            if ( Integer.parseInt("0") == 0 )
            {
              imageInfo.setRemoteLocation(((ImageUploadRequest.ImageUploadResponse) response).getLocation());
            }
            // Persists the remote location set above; finishDownload has already stored the dates.
            imageInfoStore.modify(imageInfo);
            resourceEvent = new ResourceEvent(syncToken, imageInfo);
          } catch (FileWriteIOException | FileNotFoundException e)
          {
            resourceEvent = new ResourceEvent(syncToken, imageInfo, new ErrorMessage(e));
          }
        } else
        {
          resourceEvent = new ResourceEvent(syncToken, imageInfo, response.getErrorMessage());
        }
        dispatcher.dispatch(resourceEvent);
        startNextIfConnected();
      }
    }
  }

  /**
   * Handles a delete response like onUploadResponse: for the current sync only, it decrements the
   * count, calls reset on the image and persists it on status 0, then dispatches a ResourceEvent
   * and submits the next queued request.
   */
  private void onDeleteResponse(Response response)
  {
    ImageInfo imageInfo;
    Request request;
    if ( Integer.parseInt("0") != 0 )
    {
      request = null;
      imageInfo = null;
    } else
    {
      request = response.getRequest();
      imageInfo = ((DeleteImageRequest) request).getImageInfo();
    }
    synchronized (lock)
    {
      if ( ((DeleteImageRequest) request).getRetryCount() == syncToken )
      {
        inFlightCount = Integer.parseInt("0") != 0 ? 1 : inFlightCount - 1;

        ResourceEvent resourceEvent;
        if ( response.getStatus() == 0 )
        {
          imageInfo.reset();
          if ( Integer.parseInt("0") == 0 )
          {
            imageInfoStore.modify(imageInfo);
          }
          resourceEvent = new ResourceEvent(syncToken, imageInfo);
        } else
        {
          resourceEvent = new ResourceEvent(syncToken, imageInfo, response.getErrorMessage());
        }
        dispatcher.dispatch(resourceEvent);
        startNextIfConnected();
      }
    }
  }

  /**
   * Called after each handled response. inFlightCount includes queued requests: with three created
   * and two submitted, the first response drops it to 2 and submits the third; the next two
   * responses find the queue empty and submit nothing.
   */
  private void startNextIfConnected()
  {
    if ( DateFormatter.isNetworkAvailable() )
    {
      if ( inFlightCount > 0 )
      {
        dispatchQueued(1);
      }
    }
  }

  /**
   * Submits up to count requests from the head of the queue in sorted order, removing each; fewer
   * are sent when the queue runs out.
   */
  private void dispatchQueued(int count)
  {
    Iterator it = queuedRequests.iterator();
    for ( ; count > 0 && it.hasNext(); count-- )
    {
      dispatcher.submitAsync((Request) (Integer.parseInt("0") != 0 ? null : it.next()));
      it.remove();
    }
  }

  /**
   * Only runs while online; offline it queues nothing. Collects group 1 and group 3 images of
   * username and drops those with no work. A group 1 image is kept when it has a remote location
   * and either forceDownload is set or its cached date differs from its last update date while the
   * remote file exists. A group 3 image is kept on the same test, or when it needs an upload for a
   * remote dependent, or a delete and has a remote location.
   */
  private void enqueueSyncRequests(boolean forceDownload, String username, String sessionUsername, Map map, ClientConfiguration clientConfiguration)
  {
    Iterator<ImageInfo> it;
    List<ImageInfo> imagesForDependents = null;
    if ( DateFormatter.isNetworkAvailable() )
    {
      if ( Integer.parseInt("0") != 0 )
      {
        imagesForDependents = null;
      } else
      {
        imagesForDependents = imageInfoStore.getImageInfos(username, 1);
        imagesForDependents.addAll(imageInfoStore.getImageInfos(username, 3));
      }
      it = imagesForDependents.iterator();
      while (it.hasNext())
      {
        Object next;
        ImageInfo imageInfo;
        String lastUpdateDate;
        if ( Integer.parseInt("0") != 0 )
        {
          next = null;
          lastUpdateDate = null;
          imageInfo = null;
        } else
        {
          next = it.next();
          imageInfo = (ImageInfo) next;
          lastUpdateDate = imageInfo.getLastUpdateDate();
        }
        // Each image reaching here must have a non-null last update date, since equals is called
        // on it.
        boolean equals = lastUpdateDate.equals(imageInfo.getCachedVersionUpdateDate());
        boolean isRemoteFileExist = imageInfo.isRemoteFileExist();
        boolean keep = false;

        if ( imageInfo.getGroup() == 1 )
        {
          keep = !TextUtils.isEmpty(imageInfo.getRemoteLocation()) && (forceDownload || (!equals && isRemoteFileExist));
        } else if ( imageInfo.getGroup() == 3 )
        {
          boolean deleteNeeded = !TextUtils.isEmpty(imageInfo.getRemoteLocation()) && imageInfo.isDeleteNeeded();
          boolean uploadNeeded = imageInfo.isUploadNeeded() && ((DPImageInfo) imageInfo).isForRemoteDependent();
          keep = (!TextUtils.isEmpty(imageInfo.getRemoteLocation()) && (forceDownload || (!equals && isRemoteFileExist)))
              || uploadNeeded || deleteNeeded;
        }
        if ( !keep )
        {
          it.remove();
        }
      }
      submitSortedRequests(sessionUsername, map, clientConfiguration, imagesForDependents);
    }
  }

  /**
   * Turns the Dependent2 keys into Dependent keys through EmployeeAppSettingsRepository and keeps
   * each Integer value; if two keys convert to equal Dependents, the later one in iteration order
   * overwrites the earlier.
   */
  private Map convertDependentMap(Map map)
  {
    HashMap hashMap = new HashMap();
    for ( Object next : map.entrySet() )
    {
      Dependent dependent;
      Map.Entry entry;
      if ( Integer.parseInt("0") != 0 )
      {
        next = null;
        entry = null;
        dependent = null;
      } else
      {
        entry = (Map.Entry) next;
        dependent = EmployeeAppSettingsRepository.toDependent((Dependent2) entry.getKey());
      }
      hashMap.put(dependent, (Integer) entry.getValue());
    }
    return hashMap;
  }

  /**
   * Does nothing for null settings. Otherwise moves the background and logo images into group 1,
   * then adds the stored settings when none exist for username or modifies them when they do; a
   * ResourcesManagerException stops it silently.
   */
  private void saveCfmsSettings(FullCfmsSettings fullCfmsSettings, String username)
  {
    StorageCfmsSettings storageCfmsSettings;
    if ( fullCfmsSettings != null )
    {
      try
      {
        imageInfoStore.updateImagesGroup(username, fullCfmsSettings.getBgAndLogoImageInfos(), 1);
        if ( Integer.parseInt("0") != 0 )
        {
          storageCfmsSettings = null;
        } else
        {
          storageCfmsSettings = fullCfmsSettings.toStorageCfmsSettings();
        }
        if ( cfmsSettingsStore.get(username) == null )
        {
          cfmsSettingsStore.add(storageCfmsSettings);
        } else
        {
          cfmsSettingsStore.modify(storageCfmsSettings);
        }
      } catch (ResourcesManagerException unused)
      {
      }
    }
  }

  /**
   * Aligns group 3 images with the dependents in map. An image whose key equals a dependent's id
   * takes that dependent's profile picture id as remote location, and the dependent is removed
   * from the given map, a copy of the one that later supplies upload sort keys. Unmatched images for
   * remote dependents are deleted along with their files, and each dependent left in map gets a
   * new image.
   */
  private void syncDependentImages(Map map, String username)
  {
    try
    {
      List<ImageInfo> imageInfos;
      if ( Integer.parseInt("0") != 0 )
      {
        imageInfos = null;
      } else
      {
        imageInfos = imageInfoStore.getImageInfos(username, 3);
      }
      Iterator dependentIterator = map.keySet().iterator();
      while (dependentIterator.hasNext())
      {
        Dependent dependent = (Dependent) dependentIterator.next();
        Iterator<ImageInfo> imageIterator = imageInfos.iterator();
        while (imageIterator.hasNext())
        {
          Object imgInfo = imageIterator.next();
          Object key;
          DPImageInfo dPImageInfo;
          if ( Integer.parseInt("0") != 0 )
          {
            key = null;
            dPImageInfo = null;
          } else
          {
            dPImageInfo = (DPImageInfo) imgInfo;
            key = dPImageInfo.getKey();
          }
          // An image matches when its key equals the dependent's id as a string; break stops after
          // the first match, so each dependent claims at most one image.
          if ( key.equals(String.valueOf(dependent.getId())) )
          {
            // getProfilePictureId must be non-null here; the store is written only when the
            // location changes.
            if ( !dependent.getProfilePictureId().equals(dPImageInfo.getRemoteLocation()) )
            {
              dPImageInfo.setRemoteLocation(dependent.getProfilePictureId());
              imageInfoStore.modify(dPImageInfo);
            }
            // Removing both sides leaves imageInfos holding only unmatched images and map holding
            // only dependents with no image.
            imageIterator.remove();
            dependentIterator.remove();
            break;
          }
        }
      }
      Iterator<ImageInfo> remainingIterator = imageInfos.iterator();
      while (remainingIterator.hasNext())
      {
        DPImageInfo dPImageInfo2 = (DPImageInfo) remainingIterator.next();
        // Unmatched images not marked for a remote dependent stay in the store.
        if ( dPImageInfo2.isForRemoteDependent() )
        {
          imageInfoStore.remove(dPImageInfo2);
          remainingIterator.remove();
          dPImageInfo2.deleteFile();
        }
      }
      for ( Object obj : map.keySet() )
      {
        ImageInfo imageInfo = null;
        Dependent dependent2;
        if ( Integer.parseInt("0") != 0 )
        {
          dependent2 = null;
        } else
        {
          dependent2 = (Dependent) obj;
          // New images are keyed by getImageInfoKey, the key dependentSortKeyOf later looks up.
          imageInfo = new DPImageInfo(username, 3, dependent2.getImageInfoKey());
        }
        if ( Integer.parseInt("0") != 0 )
        {
          imageInfo = null;
        } else
        {
          imageInfo.setRemoteLocation(dependent2.getProfilePictureId());
        }

        imageInfoStore.add(imageInfo);
      }
    } catch (ResourcesManagerException unused)
    {
    }
  }

  /**
   * Converts the entity settings, dependent map and client configuration, then delegates. Returns
   * the new sync token, or 0 if ResourcesManagerException is thrown during conversion or the sync.
   */
  public int startSyncWithSettings(String username, String sessionUsername, CfmsSettingsEntity cfmsSettingsEntity, Map map, ClientConfigurationEntity clientConfigurationEntity)
  {
    try
    {
      return startSyncIfNeeded2(username, sessionUsername, EntityToSettingsTranslator.toSettings(cfmsSettingsEntity, username), convertDependentMap(map), ClientConfigurationTranslator.toClientConfiguration(clientConfigurationEntity));
    } catch (ResourcesManagerException unused)
    {
    }
    return 0;
  }


  /**
   * Under the lock: reset bumps the token and clears queued work; for a non-null username,
   * settings are saved, dependent images aligned, and every matching image is fetched. A null
   * username syncs the logo user's images without forcing downloads. Returns the token that this
   * sync's ResourceEvents will carry.
   */
  public int startSyncIfNeeded2(String username, String sessionUsername, FullCfmsSettings fullCfmsSettings, Map dependentSortOrderMap, ClientConfiguration clientConfiguration)
  {
    int token;
    boolean forceDownload = true;
    synchronized (lock)
    {
      reset();
      if ( username != null )
      {
        saveCfmsSettings(fullCfmsSettings, username);
        // A copy, because syncDependentImages removes matched dependents while createRequest still
        // needs every entry to find upload sort keys.
        syncDependentImages(new HashMap(dependentSortOrderMap), username);
      }

      LOG.info((Integer.parseInt("0") != 0 ? null : "startSyncIfNeeded() for ") + username);

      if ( username == null )
      {
        forceDownload = false;
      }
      enqueueSyncRequests(forceDownload, username == null ? EzReceiptsApp.getLogoUsername() : username, sessionUsername, dependentSortOrderMap, clientConfiguration);
      // After reset pendingDownloads holds only this sync's downloads, so a sync with no
      // downloads, including one started offline, gets its idle event at once.
      postIdleEvent();
      token = syncToken;
    }
    return token;
  }

  /**
   * Dispatches a ResourceEvent with a null image when no download of the current sync is pending.
   * Uploads and deletes are not tracked in pendingDownloads, so this can fire while they are still
   * outstanding.
   */
  private void postIdleEvent()
  {
    if ( pendingDownloads.isEmpty() )
    {
      ResourceEvent resourceEvent = new ResourceEvent(syncToken, null);
      dispatcher.dispatch(resourceEvent);
    }
  }

  /**
   * Orders images with the upload flag set ahead of the rest, builds one request per image from
   * its clone() result, then submits at most two; the rest go out one per handled response through
   * startNextIfConnected.
   */
  private void submitSortedRequests(String username, Map dependentSortOrderMap, ClientConfiguration clientConfiguration, List imageInfos)
  {
    try
    {
      // uploads go first
      imageInfos.sort(new Comparator()
      {
        // Images with equal flags compare as 0; otherwise the one needing upload sorts first, so
        // [download A, upload B, download C, upload D] becomes B, D, then A and C.
        private int compareUploadNeeded(ImageInfo imageInfo, ImageInfo imageInfo2)
        {
          boolean isUploadNeeded = imageInfo.isUploadNeeded();
          if ( isUploadNeeded == imageInfo2.isUploadNeeded() )
          {
            return 0;
          }
          return isUploadNeeded ? -1 : 1;
        }

        public int compareImageInfos(ImageInfo imageInfo, ImageInfo imageInfo2)
        {
          try
          {
            return compareUploadNeeded(imageInfo, imageInfo2);
          } catch (ResourcesManagerException unused)
          {
          }
          return 0;
        }

        @Override
        public int compare(Object obj1, Object obj2)
        {
          try
          {
            return compareImageInfos((ImageInfo) obj1, (ImageInfo) obj2);
          } catch (ResourcesManagerException unused)
          {
          }
          return 0;
        }
      });

      for ( Object next : imageInfos )
      {
        ImageInfo imageInfo;
        if ( Integer.parseInt("0") != 0 )
        {
          imageInfo = null;
        } else
        {
          imageInfo = ((ImageInfo) next).clone();
        }
        createRequest(imageInfo, username, dependentSortOrderMap, clientConfiguration);
      }
      dispatchQueued(2);
    } catch (ResourcesManagerException unused)
    {
    }
  }

  /**
   * Finds the dependent whose image info key equals the image key and returns its Integer value.
   * Returns 6 when no dependent matches, for example a logo image, and 0 if
   * ResourcesManagerException is thrown.
   */
  private int dependentSortKeyOf(Map map, String imageInfoKey)
  {
    try
    {
      for ( Object next : map.keySet() )
      {
        if ( ((Dependent) next).getImageInfoKey().equals(imageInfoKey) )
        {
          return ((Integer) map.get(next)).intValue();
        }
      }
      return 6;
    } catch (ResourcesManagerException unused)
    {
      return 0;
    }
  }

  /**
   * Chooses one request per image: delete before upload, upload before download. A delete gets a
   * URL only in group 3 and null otherwise. An upload with no remote location POSTs to the upload
   * URL; one with a location PUTs to the update URL for it. A download uses the template URL in
   * group 3 and the remote location itself otherwise, and is recorded in pendingDownloads.
   */
  private Request createRequest(ImageInfo imageInfo, String username, Map dependentSortOrderMap, ClientConfiguration filePathTemplate)
  {
    String url = null;
    ImageRequest imageRequest;
    if ( imageInfo.isDeleteNeeded() )
    {
      if ( imageInfo.getGroup() == 3 )
      {
        url = filePathTemplate.getDeleteEmployeeImageUrl(imageInfo.getRemoteLocation());
      }
      imageRequest = new DeleteImageRequest(username, imageInfo, url);

    } else if ( imageInfo.isUploadNeeded() )
    {

      String uploadUrl = TextUtils.isEmpty(imageInfo.getRemoteLocation()) ? filePathTemplate.getUploadEmployeeImageUrl() : filePathTemplate.getUpdateEmployeeImageUrl(imageInfo.getRemoteLocation());
      imageRequest = new ImageUploadRequest(username, imageInfo, dependentSortKeyOf(dependentSortOrderMap, imageInfo.getKey()), uploadUrl, TextUtils.isEmpty(imageInfo.getRemoteLocation()) ? "POST" : "PUT");
    } else
    {
      if ( imageInfo.getGroup() == 3 )
      {
        url = filePathTemplate.getGetEmployeeImageUrl(imageInfo.getRemoteLocation());
      } else
      {
        url = imageInfo.getRemoteLocation();
      }
      imageRequest = new ImageDownloadRequest(username, imageInfo, url);
      pendingDownloads.add(imageInfo);
    }
    // The current token travels in the request's retry count; each handler compares it with
    // syncToken to drop responses from a sync that reset replaced.
    imageRequest.setRetryCount(syncToken);
    if ( Integer.parseInt("0") == 0 )
    {
      queuedRequests.add(imageRequest);
    }
    // Counts requests created in this sync whose response has not been handled yet, including
    // those still queued. startSync() only begins a new sync when only queued ones remain.
    this.inFlightCount++;
    return imageRequest;
  }

  /**
   * Dispatched on RESOURCES_SYNC_EVENT once per handled response and once when no downloads are
   * pending; syncToken lets listeners match it to the value returned by startSyncIfNeeded2.
   */
  public static class ResourceEvent extends Event
  {

    private ImageInfo imageInfo;

    /**
     * Stored here but not returned by either accessor on this class.
     */
    private int syncToken;

    public ResourceEvent(int syncToken, ImageInfo imageInfo)
    {
      super(CommEvents.RESOURCES_SYNC_EVENT);
      this.syncToken = syncToken;
      this.imageInfo = imageInfo;
    }

    public ResourceEvent(int syncToken, ImageInfo imageInfo, ExtendedMessage extendedMessage)
    {
      // The error travels as the event's data, which getError casts back.
      super(CommEvents.RESOURCES_SYNC_EVENT, extendedMessage);
      this.syncToken = syncToken;
      this.imageInfo = imageInfo;
    }

    /** The image synced; null when no download is pending. */
    public ImageInfo getResource()
    {
      return imageInfo;
    }

    /** Why the image's sync failed; null when it succeeded. */
    public ExtendedMessage getError()
    {
      return (ExtendedMessage) getData();
    }
  }

  /**
   * Wraps the handling of a download response in a LocalRequest submitted with submitAsync, so the
   * file write runs as its own request instead of inside the bus subscriber. Only one with the
   * current token changes state.
   */
  private void downloadImage(Response response)
  {
    try
    {
      dispatcher.submitAsync(new LocalRequest(CommEvents.FILE_DOWNLOAD_HANDLING_RESPONSE)
      {
        @Override
        public Response execute()
        {
          ImageDownloadRequest imageDownloadRequest = (ImageDownloadRequest) response.getRequest();
          ImageInfo imageInfo = imageDownloadRequest.getImageInfo();
          IOException error = null;

          if ( response.getStatus() == 0 )
          {
            ImageDownloadRequest.ImageDownloadResponse imageDownloadResponse = (ImageDownloadRequest.ImageDownloadResponse) response;
            try
            {
              synchronized (ResourcesManager.getLock(ResourcesManager.this))
              {
                // A reset since submission means this response is stale; it is closed and dropped
                // before inFlightCount or pendingDownloads are touched.
                if ( imageDownloadRequest.getRetryCount() != ResourcesManager.getSyncToken(ResourcesManager.this) )
                {
                  response.close();
                  return null;
                }
                // Records the HTTP status as the remote file status, persisting only when
                // setRemoteFileStatus returns true; enqueueSyncRequests reads it back through
                // isRemoteFileExist.
                if ( imageDownloadRequest.getImageInfo().setRemoteFileStatus(imageDownloadResponse.getStatusCode()) )
                {
                  ResourcesManager.getImageInfoStore(ResourcesManager.this).modify(imageDownloadRequest.getImageInfo());
                }
              }

              // Only a 200 writes content. Any other status only updates the remote file status
              // and, with no error message on the response, still ends in a success event.
              if ( imageDownloadResponse.getStatusCode() == 200 )
              {
                // Runs outside the lock; writeStream takes it per chunk and returns early if a
                // reset happens mid-download.
                ResourcesManager.writeResourceStream(ResourcesManager.this, imageDownloadRequest.getImageInfo().getDownloadFilePath(), imageDownloadResponse.getContent(), imageDownloadRequest.getRetryCount());
                synchronized (ResourcesManager.getLock(ResourcesManager.this))
                {
                  // Checked again because a reset may have happened during the write; the file is
                  // then left where it is and not moved into place.
                  if ( imageDownloadRequest.getRetryCount() == ResourcesManager.getSyncToken(ResourcesManager.this) )
                  {
                    // Moves the downloaded file to the image's local path with the server's
                    // last-modified value and a null subset.
                    ResourcesManager.this.finishDownloadWithBitmap(imageInfo, imageInfo.getDownloadFilePath(), imageDownloadResponse.getLastModified(), null);
                  }
                }
              }
            } catch (IOException e)
            {
              error = e;
              // The second argument is whether the failure was a write failure rather than a read
              // or network one.
              ResourcesManager.getLogger().warn(error, error instanceof FileWriteIOException);
            }
          }
          response.close();
          synchronized (ResourcesManager.getLock(ResourcesManager.this))
          {
            if ( imageDownloadRequest.getRetryCount() == ResourcesManager.getSyncToken(ResourcesManager.this) )
            {
              ResourceEvent resourceEvent;
              // Every current response decrements the count once, whether it succeeded or failed.
              ResourcesManager.setInFlightCount(ResourcesManager.this, ResourcesManager.getInFlightCount(ResourcesManager.this) - 1);
              if ( response.getErrorMessage() != null )
              {
                resourceEvent = new ResourceEvent(ResourcesManager.getSyncToken(ResourcesManager.this), imageInfo, response.getErrorMessage());
              } else if ( error != null )
              {
                resourceEvent = new ResourceEvent(ResourcesManager.getSyncToken(ResourcesManager.this), imageInfo, new ErrorMessage(error));
                // Removes the partly written file so a later sync does not find a truncated
                // download.
                FileUtil.deleteFileOrFolder(imageInfo.getDownloadFilePath());
              } else
              {
                resourceEvent = new ResourceEvent(ResourcesManager.getSyncToken(ResourcesManager.this), imageInfo);
              }

              ResourcesManager.getDispatcher(ResourcesManager.this).dispatch(resourceEvent);
              ResourcesManager.getPendingDownloads(ResourcesManager.this).remove(imageInfo);
              ResourcesManager.checkPendingEvents(ResourcesManager.this);
              ResourcesManager.dispatchIfNeeded(ResourcesManager.this);
            }
          }
          return null;
        }
      });


    } catch (ResourcesManagerException unused)
    {
    }
  }

  /**
   * sync with the server to download the latest images
   */

  public void startSync()
  {
    // The lock is reentrant, so startSyncIfNeeded2 taking it again inside does not block.
    synchronized (lock)
    {
      Session session = (Session) ServiceLocator.get(Session.class);
      // Runs only while online, while the login flag is set and when no request of the current
      // sync is in flight beyond those still queued, so repeated connectivity broadcasts do not
      // restart a sync in progress.
      if ( DateFormatter.isNetworkAvailable() && loginStatusRepository.isFlagged() && inFlightCount == queuedRequests.size() )
      {
        UserProfile userProfile = session.getUserProfile();
        LinkedHashMap userMap;
        ResourcesManager resourcesManager;

        if ( Integer.parseInt("0") != 0 )
        {
          userMap = null;
          resourcesManager = null;
        } else
        {
          // The dependent map built here supplies upload sort keys only, since with a null
          // username syncDependentImages is skipped.
          userMap = DateFormatter.buildUserMap(userProfile, session.getWellness());
          resourcesManager = this;
        }
        // A null username fetches logo-user images without forcing downloads. The session username
        // is the session key (the login name).
        resourcesManager.startSyncIfNeeded2(null, new String(currentSessionRepository.get().sessionKey), null, userMap, session.getClientConfiguration());
      }
    }
  }

  /**
   * sync if it is more than a min since the last sync
   */

  public void syncIfStale()
  {
    // lastSyncTime changes only in reset: with it at 100000 ms, a call at 150000 does nothing and
    // one at 160001 calls startSync, which may still skip the sync.
    if ( lastSyncTime + 60000 < SystemClock.elapsedRealtime() )
    {
      startSync();
    }
  }

  /**
   * Copies the stream to resourcePath in 8 KB chunks. Before starting and after every read it
   * checks under the lock that the token still matches, and on a mismatch returns quietly without
   * an exception. The output file is opened on the first chunk, so an empty stream still yields an
   * empty file.
   */
  private void writeStream(String resourcePath, InputStream inputStream, int syncToken) throws IOException
  {
    OutputStream os = null;
    synchronized (lock)
    {
      if ( syncToken != this.syncToken )
      {
        return;
      }
    }
    byte[] buffer = new byte[8192];
    File file = new File(resourcePath);
    try
    {
      while (true)
      {
        // The read happens outside the lock so a slow network does not block other work; an
        // IOException from it propagates unwrapped.
        int read = inputStream.read(buffer);
        synchronized (lock)
        {
          if ( syncToken != this.syncToken )
          {
            return;
          }
          try
          {
            if ( os == null )
            {
              File parentFile = file.getParentFile();
              if ( Integer.parseInt("0") != 0 )
              {
                os = null;
              } else
              {
                parentFile.mkdirs();
                os = new BufferedOutputStream(new FileOutputStream(file));
              }
              // Registered so reset can close the stream; token checks under the same lock keep
              // this method from writing after reset has closed it.
              openStreams.add(os);
            }
            if ( read != -1 )
            {
              os.write(buffer, 0, read);
              // continue leaves the synchronized block, so the lock is released before the next
              // read.
              continue;
            }
            os.close();
            Logger2 logger2;
            StringBuilder stringBuilder;
            if ( Integer.parseInt("0") != 0 )
            {
              stringBuilder = null;
              logger2 = null;
            } else
            {
              logger2 = LOG;
              stringBuilder = new StringBuilder();
            }
            logger2.info(stringBuilder.append("cached resource ").append(file).append(", ").append(file.length()).append(" bytes").toString());
          } catch (IOException iOException)
          {
            // Write and close failures become FileWriteIOException, which downloadImage's logging
            // can tell apart from read errors.
            throw new FileWriteIOException(iOException);
          }
          return;
        }
      }
    } finally
    {
      FileUtil.closeQuietly(inputStream);
      synchronized (lock)
      {
        // After a reset, reset has already closed and cleared the stream, so only a writer from
        // the current sync closes and unregisters its own.
        if ( syncToken == this.syncToken )
        {
          FileUtil.closeQuietly(os);
          openStreams.remove(os);
        }
      }
    }
  }

  /**
   * reset everything
   */

  public void reset()
  {
    // Moving from token 4 to 5 makes every response, write and download stamped 4 be ignored.
    // Queued requests are discarded and the count zeroed so startSync's check passes again, open
    // streams are closed, partial downloads are deleted and pending downloads are forgotten.
    synchronized (lock)
    {
      int token;
      long elapsedRealtime;
      if ( Integer.parseInt("0") != 0 )
      {
        token = 1;
        elapsedRealtime = 0;
      } else
      {
        token = 1 + syncToken;
        elapsedRealtime = SystemClock.elapsedRealtime();
      }
      syncToken = token;
      lastSyncTime = elapsedRealtime;
      queuedRequests.clear();
      inFlightCount = 0;
      for ( OutputStream outputStream : (List<OutputStream>) openStreams )
      {
        FileUtil.closeQuietly(outputStream);
      }
      openStreams.clear();
      FileUtil.deleteFileOrFolder(getIncompleteDir());
      pendingDownloads.clear();
    }
  }

  /**
   * reassign images stored under the old dependent ids to the new ids
   */

  public void reassignDependentImages(Map longIdToNewDependentIdMap, String username)
  {
    // For each entry of old Long id to new Long id, the first group 3 image keyed by the old id
    // string is replaced: a new image keyed by the new id is added, takes over the file, last
    // update date and bitmap subset, and the old image is removed. With 12L mapped to 345L, image
    // "12" becomes image "345".
    synchronized (lock)
    {
      for ( Object obj : longIdToNewDependentIdMap.entrySet() )
      {
        Map.Entry entry = null;
        ResourcesManager resourcesManager = null;
        if ( Integer.parseInt("0") != 0 )
        {
          entry = null;
        } else
        {
          entry = (Map.Entry) obj;
          resourcesManager = this;
        }
        for ( Object obj2 : resourcesManager.imageInfoStore.getImageInfos(username, 3) )
        {
          String key;
          DPImageInfo imageInfo = null;
          if ( Integer.parseInt("0") != 0 )
          {
            key = null;
            imageInfo = null;
          } else
          {
            imageInfo = (DPImageInfo) obj2;
            key = imageInfo.getKey();
          }

          if ( key.equals(((Long) entry.getKey()).toString()) )
          {
            ImageInfo dPImageInfo2 = new DPImageInfo(username, 3, ((Long) entry.getValue()).toString());
            imageInfoStore.add(dPImageInfo2);
            try
            {
              finishDownloadWithBitmap(dPImageInfo2, imageInfo.getLocalFilePath(), imageInfo.getLastUpdateDate(), imageInfo.getBitmapSubset());
            } catch (IOException e)
            {
              // The old image is removed below even when moving its file failed.
              LOG.error(e, true);
            }
            imageInfoStore.remove(imageInfo);
            break;
          }
        }
      }
    }
  }

  /**
   * apply a new file and/or update date to this image
   */

  public void finishDownload(ImageInfo imageInfo, String newFilePath, String lastUpdateDate) throws FileWriteIOException, FileNotFoundException
  {
    // With a null path only the dates and store change; the file stays put and no cache entries
    // are evicted.
    synchronized (lock)
    {
      applyDownloadResult(imageInfo, newFilePath, lastUpdateDate);
      if ( newFilePath != null )
      {
        cleanupAfterDownload(imageInfo, newFilePath);
      }
    }
  }

  /**
   * For a DPImageInfo the subset is set on every call, even to null, and cache entries for its
   * local path are evicted even when only the subset changed.
   */
  public void finishDownloadWithBitmap(ImageInfo imageInfo, String newFilePath, String lastUpdateDate, Rect rect) throws FileWriteIOException, FileNotFoundException
  {
    synchronized (lock)
    {
      applyDownloadResult(imageInfo, newFilePath, lastUpdateDate);
      if ( imageInfo instanceof DPImageInfo )
      {
        ((DPImageInfo) imageInfo).setBitmapSubset(rect);
      }
      if ( newFilePath != null || (imageInfo instanceof DPImageInfo) )
      {
        cleanupAfterDownload(imageInfo, newFilePath);
      }
    }
  }

  /**
   * Applies the dates and moves the new file into place. With a date and no file, the cached date
   * becomes that date, or the current time in milliseconds when the date is empty. With a file,
   * the cached date is cleared and stored before the rename, then set to the last update date, or
   * the renamed file's lastModified when that date is empty. A failed rename throws and leaves the
   * store with a null cached date, marking the image as not cached.
   */
  private void applyDownloadResult(ImageInfo imageInfo, String newFilePath, String lastUpdateDate)
      throws FileWriteIOException, FileNotFoundException
  {
    synchronized (lock)
    {
      if ( lastUpdateDate != null )
      {
        imageInfo.setLastUpdateDate(lastUpdateDate);
        if ( newFilePath == null )
        {
          imageInfo.setCachedVersionUpdateDate(!lastUpdateDate.isEmpty() ? lastUpdateDate : String.valueOf(System.currentTimeMillis()));
        }
      }
      File file = null;
      if ( newFilePath != null )
      {
        imageInfo.setCachedVersionUpdateDate(null);
      }

      if ( lastUpdateDate != null || newFilePath != null )
      {
        // Written before the file moves; the cached date set after a successful rename reaches the
        // store only through the caller's cleanupAfterDownload.
        imageInfoStore.modify(imageInfo);
      }
      if ( newFilePath != null )
      {
        String localFilePath = imageInfo.getLocalFilePath();
        File createFile;
        if ( Integer.parseInt("0") != 0 )
        {
          createFile = null;
        } else
        {
          createFile = FileUtil.createFile(localFilePath);
          file = FileUtil.createFile(newFilePath);
        }
        if ( FileUtil.renameFile(file, createFile) )
        {
          imageInfo.setCachedVersionUpdateDate("".equals(imageInfo.getLastUpdateDate()) ? String.valueOf(createFile.lastModified()) : imageInfo.getLastUpdateDate());
          return;
        }
        throw new FileWriteIOException("file rename failed for " + file);
      }
    }
  }

  /**
   * Persists the image, then evicts cache entries whose keys contain the new path or the local
   * path so later reads use the moved file.
   */
  private void cleanupAfterDownload(ImageInfo imageInfo, String newFilePath)
  {
    imageInfoStore.modify(imageInfo);
    if ( newFilePath != null )
    {
      ImageCache.evictKeysContaining(newFilePath);
    }
    ImageCache.evictKeysContaining(imageInfo.getLocalFilePath());
  }


  /**
   * Static accessors taking the instance, used by the LocalRequest in downloadImage to reach
   * private state; that caller holds the lock wherever it reads or sets the token and the count.
   */
  static Object getLock(ResourcesManager res)
  {
    return res.lock;
  }

  static ImageInfoStore getImageInfoStore(ResourcesManager res)
  {
    return res.imageInfoStore;
  }

  static EventBus getDispatcher(ResourcesManager res)
  {
    return res.dispatcher;
  }

  static int getSyncToken(ResourcesManager res)
  {
    return res.syncToken;
  }

  static List getPendingDownloads(ResourcesManager res)
  {
    return res.pendingDownloads;
  }

  static int getInFlightCount(ResourcesManager res)
  {
    return res.inFlightCount;
  }

  static void setInFlightCount(ResourcesManager res, int count)
  {
    res.inFlightCount = count;
  }

  static void writeResourceStream(ResourcesManager res, String targetFile, InputStream is, int syncToken)
      throws IOException
  {
    res.writeStream(targetFile, is, syncToken);
  }

  static void checkPendingEvents(ResourcesManager res)
  {
    res.postIdleEvent();
  }

  static void dispatchIfNeeded(ResourcesManager res)
  {
    res.startNextIfConnected();
  }

  static Logger2 getLogger()
  {
    return LOG;
  }
}
